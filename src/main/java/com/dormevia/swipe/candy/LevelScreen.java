/*
 * Lists the levels of the mode in CandySwipe.modeSelected and starts the one chosen. Once the
 * asset manager reports loading done, getResources builds a scroll pane of 45 level buttons. Each
 * button shows the level number or a lock, the last and best scores and up to three stars from
 * CandySwipePref. Input goes to the stage first and then to this screen. A tap on level 1 or an
 * unlocked level stores it in the static lev and switches to that mode's game screen on the next
 * frame, while the back button and the back key go to PLAYSELECTION.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class LevelScreen extends AbstractScreen 
{
	/**
	 * Last chosen level, read by other screens through getLevel.
	 */
	public static int lev=1;
	public static int selectHeight;
	private float w;
	private LanguagesManager langManager;
	private State state=State.Loading;
	private TextureAtlas atlas;
	private TextureRegion backRegion;
	private Stage stage=new Stage();
	private CandySwipePref pref;
	private Skin uiSkin;
	 private OrthographicCamera cam;
	
	private ChangeListener cngListener=new ChangeListener() 
	{
		@Override
		public void changed(ChangeEvent event, Actor actor) 
		{			
			// button names hold the level number
			String number=event.getListenerActor().getName();
			// Only playable buttons carry this listener, so the sound and ad below follow an
			// actual level start.
			lev=Integer.parseInt(number);
			int unlock=pref.getUnLock(lev,CandySwipe.modeSelected);
			// Level 1 is always playable; any other level needs a nonzero unlock value from the
			// preferences.
			if(lev==1)
			{
				// Posting defers the screen switch until after the current event is handled, so
				// the screen is not replaced while its stage is still processing the touch.
				Gdx.app.postRunnable(new Runnable() {					
					@Override
					public void run() {
						gotoNextScreen(CandySwipe.modeSelected);
					}
				});
			}else if(unlock!=0)
			{
				Gdx.app.postRunnable(new Runnable() {					
					@Override
					public void run() {
						gotoNextScreen(CandySwipe.modeSelected);
					}
				});
			}				
			if(parent.getSetting().isSoundOn())
				parent.getHitSound().play();
			// Every seventh level (7, 14, … 42) also shows an interstitial on Android.
			if(lev%7==0)
			{
				if(Gdx.app.getType() == Application.ApplicationType.Android)
					parent.getHandler().showStartAppInterstitial();
			}
		}
	};
	
	public LevelScreen(CandySwipe parent) 
	{
		super(parent);
		pref=CandySwipePref.getIntance();
		langManager=parent.getLanguage();
		w=480;
		 // A y-up 480 by 800 camera used only by the stage; the batch draws here go through the
		 // parent's camera instead.
		 cam=new OrthographicCamera(480, 800);
		 cam.setToOrtho(false,480 , 800);
	}

	@Override
	public void update(float deltaT) {
		if(state==State.Loading&&parent.getAssetManager().update())
		{
			getResources();
			// Leaving Loading makes getResources run once per load; resume sets Loading again so
			// that the list is rebuilt.
			state=State.show;
		}
		
	}

	@Override
	public void render(float delta) {
		SpriteBatch batch = parent.getSpriteBatch();

		if(state==State.Loading)
		{
			batch.draw(parent.getLoadingRegion(), 0, 0);
			BitmapFont.TextBounds tb = parent.loadingFont.getBounds(langManager.getString("loading"));
			parent.loadingFont.draw(batch,langManager.getString("loading"), 240 - tb.width/2, 400 - tb.height/2);
		}else
		{
			batch.draw(backRegion,0,0);
			// The stage draws with its own batch, so the shared batch is ended first and reopened
			// afterwards for the overlay and the back button.
			batch.end();			
				stage.setCamera(cam);	
				stage.act(delta);
				stage.draw();		
			batch.begin(); 
			// The selectlevel region is drawn after the stage, so it sits above the scrolling
			// list.
			TextureRegion tr=new TextureRegion(atlas.findRegion("selectlevel"));
			tr.flip(false, true);
			batch.draw(tr, 0, 0);
			parent.getBackButton().initialised(delta);
			parent.getBackButton().draw(delta, batch);
			if(parent.getBackButton().isClicked())
			{
				parent.initialScreen("PLAYSELECTION");				
				if(parent.getSetting().isSoundOn())
					parent.getHitSound().play();
				// Reset so that the handled click is not seen again on the next frame.
				parent.getBackButton().setClickFalse();
			}
		}
		
	}
	@Override
	public boolean keyDown(int keycode) {
		if(keycode==Keys.BACK)
		{
			parent.initialScreen("PLAYSELECTION");
		}
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public void load()
	{
		if(Gdx.app.getType() == Application.ApplicationType.Android)
			parent.getHandler().loadAdmobInterstitial();
	}
	@Override
	public void unload()
	{
		// Both objects are assigned in getResources, so getResources must have run before unload.
		uiSkin.dispose();
	    atlas.dispose();
	}
	@Override
	public void getResources()
	{
		
		parent.setPaused(false);
		 AssetManager manager= parent.getAssetManager();
         uiSkin = manager.get("skin/uiSkin.json",Skin.class);
		 atlas=manager.get("pack/levelUiAtlas.pack",TextureAtlas.class);
		 backRegion=new TextureRegion(atlas.findRegion("bg"));
		 backRegion.flip(false, true);
		
		 Table container=new Table();
		 float pad=115f;
		  // The list gets 115 units of padding above and 150 below inside the 800-unit-high table.
		  container.defaults().pad(pad, 0, 150, 0);
		  
		  Table levels=new Table();
		  levels.defaults().pad(2, 0, 2,0);
		 
		  // One row per level, for levels 1 to 45.
		  for(int y=0;y<45;y++)
		  {
			  levels.add(getLevelButton(y+1));
			  levels.row();
		  }
		   ScrollPane	scroller = new ScrollPane(levels, uiSkin, "level");
		   container.add(scroller);
		
		Table table=new Table();
		table.add(container);
		table.setWidth(480);
		table.setHeight(800);
		// Clearing keeps a rebuild after resume from adding a second table.
		stage.clear();
		stage.addActor(table);
		
		parent.getBackButton().setX(160);
		parent.getBackButton().setY(675);
		
		// Catching back makes Android deliver the back key to keyDown instead of closing the app.
		Gdx.input.setCatchBackKey(true);
		
		// The stage comes first, so this screen's touch handlers see an event only when the stage
		// does not consume it.
		InputMultiplexer inputMultiplexer=new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		
	}
	
	private Button getLevelButton(int level)
	{
		
		int unlock=pref.getUnLock(level,CandySwipe.modeSelected);
		Button button=null;
		// Only modes 6398, 6399 and 6400 create a button, and all three give the same result: a
		// playable style with the listener, or a lock style without it.
		switch(CandySwipe.modeSelected)
		{
		case 6398:
		if(level==1)
		{
			button=new Button(uiSkin,"toplay");
			button.addListener(cngListener);
		}else if(unlock!=0)
		{
			button=new Button(uiSkin,"toplay");	
			button.addListener(cngListener);
		}else
		{
			button=new Button(uiSkin,"levellock");
		}
		
		break;
		case 6399:
			if(level==1)
			{
				button=new Button(uiSkin,"toplay");
				button.addListener(cngListener);
			}else if(unlock!=0)
			{
				button=new Button(uiSkin,"toplay");	
				button.addListener(cngListener);
			}else
			{
				button=new Button(uiSkin,"levellock");
			}
			
			break;
		case 6400:
			if(level==1)
			{
				button=new Button(uiSkin,"toplay");
				button.addListener(cngListener);
			}else if(unlock!=0)
			{
				button=new Button(uiSkin,"toplay");	
				button.addListener(cngListener);
			}else
			{
				button=new Button(uiSkin,"levellock");
			}
			
			break;			
		}	
		Table numberTable=null;
	
		if(level==1)
		{
			String str=level+"";
			int len=str.length();
			if(len>10)
			{
				return null;
			}
			numberTable=new Table();
			// The number is built as black 35 by 35 digit images, so level 12 gives images for 1
			// and 2.
			for(int i=0;i<len;i++)
			{
				char c=str.charAt(i);
					int number=Character.getNumericValue(c);
					Image img=new Image(CandySwipe.numberRegion.get(number));
						img.setColor(Color.BLACK);						
					numberTable.add(img).width(35).height(35);
			}			
		}else if(unlock!=0)
		{
			String str=level+"";
			int len=str.length();
			if(len>10)
			{
				return null;
			}
			numberTable=new Table();
			for(int i=0;i<len;i++)
			{
				char c=str.charAt(i);
					int number=Character.getNumericValue(c);
					Image img=new Image(CandySwipe.numberRegion.get(number));
						img.setColor(Color.BLACK);						
					numberTable.add(img).width(35).height(35);
			}	
		}	
		Image score=new Image(atlas.findRegion("last")) ;
		// Last and best scores come from the preferences for this level and mode, and they are
		// shown for locked levels too.
		Label scoreValue=new Label(pref.getLastScore(level, CandySwipe.modeSelected)+"", uiSkin,"high2");
		
		Image bestScore=new Image(atlas.findRegion("best")) ;	
		Label bestScoreValue=new Label(pref.getHighScore(level, CandySwipe.modeSelected)+"", uiSkin,"high2");
				
		Table	levelTable=new Table();
		// numberTable exists only for unlocked levels, so locked levels show the lock image instead.
		if(level==1)
		{			
			levelTable.stack(new Image(atlas.findRegion("cricle")),numberTable);	
		
		}else if(unlock!=0)
		{
		
			levelTable.stack(new Image(atlas.findRegion("cricle")),numberTable);	
			
		}
		else 
		{
			levelTable.add(new Image(atlas.findRegion("lock")));
		}
		
		Table	allTable=new Table();
		allTable.defaults().pad(0, 5, 0, 5);
		allTable.add(levelTable);
		
		Table scoreAndValue=new Table();
		scoreAndValue.add(score);
		scoreAndValue.row();
		scoreAndValue.add(scoreValue);
		allTable.add(scoreAndValue);
		
		Table bestScoreAndValue=new Table();
		bestScoreAndValue.add(bestScore);
		bestScoreAndValue.row();
		bestScoreAndValue.add(bestScoreValue);
		allTable.add(bestScoreAndValue);
		
		final Table	starTable=new Table();
		starTable.defaults().pad(5);
		int star=pref.getStar(level, CandySwipe.modeSelected);
		// Three slots are filled in order, so a stored star count of 2 gives two "starc" images
		// followed by one "stars".
		for(int i=0;i<3;i++)
		{
			if(i<star)
			{
				starTable.add(new Image(atlas.findRegion("starc")));
			}else
			{
				starTable.add(new Image(atlas.findRegion("stars")));
			}
		}
		allTable.add(starTable);
		allTable.setWidth(w);
		// Stacking the row inside the button makes the whole row a single touch target.
		button.stack(allTable).width(w);	
		
		// The listener parses this name back into the level number.
		button.setName(Integer.toString(level));		
		button.defaults().pad(5);
		return button;
		
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) 
	{
		Vector3 touchpos=new Vector3(0,0,0);
		
		touchpos.x=screenX;
		touchpos.y=screenY;
		
		parent.getCamera().unproject(touchpos);
		
		// Only the back button is driven from here; each event allocates a fresh vector.
		parent.getBackButton().touchDown(touchpos.x, touchpos.y);
		
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchpos=new Vector3(0,0,0);
		
		touchpos.x=screenX;
		touchpos.y=screenY;
		
		parent.getCamera().unproject(touchpos);
		
		parent.getBackButton().touchUp(touchpos.x, touchpos.y);
		return false;
	}

	public static int getLevel()
	{
		return lev;
	}
	@Override
	public void resume() {
		state=State.Loading;
	}
	public static enum State
	{
		Loading,show
	}
   private void gotoNextScreen(int mode)
   {
   // Maps each mode to its screen; any other mode value leaves the current screen unchanged.
   switch (mode) {
		case 6398:
			parent.initialScreen("GAMESCREEN");
			break;
			
		case 6399:
			parent.initialScreen("CLEARSCREEN");
			break;
			
		case 6400:
			parent.initialScreen("MANIASCREEN");
		break;
		}	
   
   }
}
