/*
 * Shows a paged how-to-play guide. update polls the asset manager while in Loading, and then
 * getResources builds the next button and makes the screen its own input processor. Until then
 * render draws a loading message. After that it draws the background, the title, and the picture
 * and wrapped text for the page held in next. Touches are unprojected through the parent camera
 * and passed to the button, and each click advances the page, returning to the menu after the
 * sixth.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class HowToScreen extends AbstractScreen {
	private TextureRegion background;
	private TextureRegion helpPage;
	/**
	 * Page index from 0 to 5; render picks the picture and text from it.
	 */
	private int next = 0; 
	private CandyButton nextButton;
	private LanguagesManager langManager;

	public HowToScreen(CandySwipe parent) {
		super(parent);
		langManager=parent.getLanguage();
	}

	@Override
	public void update(float deltaT) {
		// AssetManager.update returns true once every queued asset has finished loading, and only
		// then are the button textures fetched.
		if(currentState == CurrentState.Loading && parent.getAssetManager().update())
		{
			getResources();
			currentState = CurrentState.TransitionIn;
		}
		
	}

	@Override
	public void render(float delta) {
		SpriteBatch batch = parent.getSpriteBatch();

		if(currentState == CurrentState.Loading)
		{
			batch.draw(parent.getLoadingRegion(), 0, 0);
			BitmapFont.TextBounds tb = parent.loadingFont.getBounds(langManager.getString("loading"));
			// Subtracting half the text width centers the text horizontally on x = 240.
			parent.loadingFont.draw(batch, langManager.getString("loading"), 240 - tb.width/2, 400 - tb.height/2);
		}
		else
		{
			batch.draw(background, 0, 0);
			
			BitmapFont.TextBounds tb = parent.loadingFont.getBounds(langManager.getString("howToPlay"));
			parent.loadingFont.setColor(Color.RED);
			parent.loadingFont.draw(batch, langManager.getString("howToPlay"), 240 - tb.width/2, 5);
			// The text font's color is saved here and restored after the page text is drawn, so
			// the black does not carry over to other draws with this font.
			Color color = parent.textFont.getColor();
			parent.textFont.setColor(Color.BLACK);	
			String s=null;
				// The page picture is fetched again from the asset manager on every frame, based
				// on the current index.
				if(next==0)
				{
					helpPage = new TextureRegion(parent.getAssetManager().get("tex/help1.png", Texture.class));
					helpPage.flip(false, true);
				
					tb = parent.textFont.getBounds(langManager.getString("helptext1"));
					s=langManager.getString("helptext1");
				}
				else if (next==1) 
				{
					helpPage = new TextureRegion(parent.getAssetManager().get("tex/help2.png", Texture.class));
					helpPage.flip(false, true);
					s=langManager.getString("helptext2");
				}
				else if (next== 2) 
				{
					helpPage = new TextureRegion(parent.getAssetManager().get("tex/help3.png", Texture.class));
					helpPage.flip(false, true);
					s=langManager.getString("helptext3");
				}
				else if (next== 3) 
				{
					helpPage = new TextureRegion(parent.getAssetManager().get("tex/help3.png", Texture.class));
					helpPage.flip(false, true);
					s=langManager.getString("helptext3");
				}
				else if (next== 4) 
				{
					helpPage = new TextureRegion(parent.getAssetManager().get("tex/help4.png", Texture.class));
					helpPage.flip(false, true);
					s="If you swipe more than 10 similar candies then you will get Creature in any game mode except classic mode."; 
				}
				else if (next== 5) 
				{
					helpPage = new TextureRegion(parent.getAssetManager().get("tex/help5.png", Texture.class));
					helpPage.flip(false, true);
					s="If you swipe any silimar candies with Creature lead to swipe of row and column."; 
				}
			
			parent.textFont.drawWrapped(batch,s, 5, 70, 470);
			batch.draw(helpPage, 4, 160);		
			parent.textFont.setColor(color);
			nextButton.initialised(delta);
			nextButton.draw(delta, batch);
			if(nextButton.isClicked())
			{	
				// On the sixth page next becomes 6, and since 6 % 6 is 0 it resets to 0 and the
				// menu opens.
				next++;
				// after the last page go back to the menu
				if(next%6 == 0)
				{		
					next=0;		
					if(Gdx.app.getType() == Application.ApplicationType.Android)
						parent.getHandler().showStartAppInterstitial();
					
					parent.initialScreen("MENUSCREEN");
				}
				// Clearing the click after handling it stops the same press from advancing another
				// page on the next frame.
				nextButton.setClickFalse();
				if(parent.getSetting().isSoundOn())
					parent.getHitSound().play();
			}
		}
	}

	@Override
	public void load() 
	{			
		currentState=CurrentState.Loading;
		
		 // This texture is fetched directly rather than after the loading check, so it must
		 // already be loaded when load runs.
		 background = new TextureRegion(parent.getAssetManager().get("tex/playselebg.png", Texture.class));
	}

	@Override
	public void getResources()
	{
		AssetManager manager= parent.getAssetManager();
		
		TextureRegion nextRegion = new TextureRegion(manager.get("tex/next.s.png", Texture.class));
		nextRegion.flip(false, true);
		
		TextureRegion nextDownRegion = new TextureRegion(manager.get("tex/next.down.s.png", Texture.class));
		nextDownRegion.flip(false, true);
		
		int x = 300;
		int y = 636;
		nextButton = new CandyButton(parent,x,y, nextRegion, nextDownRegion);
		
		// From here on, this screen's touchDown, touchUp and keyDown receive input.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void unload()
	{
		helpPage = null;
		background = null;
		// Only the references are dropped; the textures stay owned by the asset manager.
		nextButton = null;	
	}

	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) 
	{
		touchpos.x=screenX;
		touchpos.y=screenY;
		
		// Converts the screen position into camera world coordinates, the same space as the button
		// placed at x = 300, y = 636.
		parent.getCamera().unproject(touchpos);
		
		nextButton.touchDown(touchpos.x, touchpos.y);
		
		return true;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) 
	{
		touchpos.x=screenX;
		touchpos.y=screenY;
		
		parent.getCamera().unproject(touchpos);
		
		nextButton.touchUp(touchpos.x, touchpos.y);
		
		return true;
	}
	
	@Override
	public boolean keyDown(int keycode)
	{				
		// Any key, not only back, returns to the menu.
		parent.initialScreen("MENUSCREEN");;
		return false;
	}
	
	private enum CurrentState
	{
		Loading,TransitionIn,Active,Out;
	}
	/**
	 * Only Loading is tested; any other state makes render draw the guide.
	 */
	private CurrentState currentState = CurrentState.Loading;
	
	/**
	 * Both touch handlers reuse this vector rather than allocating one per event.
	 */
	private Vector3 touchpos=new Vector3(0,0,0);

}
