/*
 * Shows a level goal as an icon, the achieved count, a separator sprite and the target count, with
 * both numbers drawn digit by digit from CandySwipe.numberRegion. setAchiveNumber adds to the
 * progress and turns the digits and icon gray once the target is met. isTargetReached latches to
 * true, and addAnimation blinks the actor while the goal is still open. act rebuilds the digit
 * sprites each frame, and draw tints them with the actor's alpha so that fades reach every sprite.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class HelperBean extends Actor
{
	private int targetNumber=0;
	private int achiveNumber=0;
	private Color color=new Color(102/255f,0,102/255f,1f);
	private Color spriteColor=new Color(Color.WHITE.cpy());
	private Sprite sprite;
	private Sprite sprite2;
	private Array<Sprite> achiveNumbers;
	private Array<Sprite> targetNumbers;
	public boolean isReachead;
	public HelperBean(TextureRegion tr,float x,float y)
	{
		setWidth(80);
		setHeight(100);
			setPosition(x, y);
			setOrigin(getX()+getWidth()/2, getY()+getHeight()/2);
			achiveNumbers=new Array<Sprite>();
			targetNumbers=new Array<Sprite>();
			sprite=new Sprite(tr);
			sprite.flip(false, true);
			sprite2=new Sprite(CandySwipe.numberRegion.get(10));	
			isReachead=false;
	}
	public int getTargetNumber()
	{
		return targetNumber;
	}
	public void setTargetNumber(int targetNumber)
	{
		this.targetNumber = targetNumber;						
	}	
	public int getAchiveNumber()
	{
		return achiveNumber;
	}
	public boolean isTargetReached()
	{
		// Once the flag is true it is never recomputed, so a later target change cannot clear it.
		if(!isReachead)
		{
			if(achiveNumber>=targetNumber)
			{
				isReachead=true;
			}else
			{
				isReachead=false;
			}		
		}		
		return isReachead;
	}
	public void addAnimation()
	{
		// Clearing first keeps repeated calls from stacking blinks; a reached target leaves the
		// actor still.
		clearActions();		
		if(!isTargetReached())
		{
			// Ten fade-out/fade-in pairs of 0.1 s each blink the actor for about two seconds.
			addAction(Actions.repeat(10, Actions.sequence(Actions.fadeOut(0.1f),Actions.fadeIn(.1f))));
		}
	}
	public void setAchiveNumber(int achiveNumber) 
	{
		// Adds to the running total instead of replacing it: calls with 3 and then 5 leave 8, and
		// with a target of 8 the second call turns everything gray.
		this.achiveNumber+=achiveNumber;
		if(this.achiveNumber>=targetNumber)
		{			
			color.set(Color.GRAY.cpy());
			spriteColor.set(Color.GRAY.cpy());					
		}
	}
	@Override
	public void act(float delta)
	{
		super.act(delta);	
		sprite.setPosition(getX()+getWidth()/2-20, getY()+getHeight()/2);
		sprite.setSize(getWidth()/2,getWidth()/2 );
		// The separator's x uses the digit count left in achiveNumbers by the previous call,
		// because the list is rebuilt below.
		sprite2.setPosition(getX()+achiveNumbers.size*15, getY());
		sprite2.setSize(getWidth()/4, getHeight()/2);
		achiveNumbers.clear();
		String str=achiveNumber+"";
		int len=str.length();
		// Digits sit 15 units apart, so an achieved count of 12 puts '1' at x and '2' at x+15.
		for(int i=0;i<len;i++)
		{
			char c=str.charAt(i);
				int number=Character.getNumericValue(c);
				TextureRegion trr=CandySwipe.numberRegion.get(number);
				Sprite sp=new Sprite(trr);
				sp.setPosition(getX()+i*15, getY()+8);
				sp.setSize(getWidth()/4+5, (getHeight()-10)/3);
				achiveNumbers.add(sp);
		}
		targetNumbers.clear();
		str=targetNumber+"";
		len=str.length();
		for(int i=0;i<len;i++)
		{
			char c=str.charAt(i);
				int number=Character.getNumericValue(c);
				TextureRegion trr=CandySwipe.numberRegion.get(number);
				Sprite sp=new Sprite(trr);
				// Target digits start 10 units past the achieved ones: with achieved 12 and target
				// 30, '3' sits at x+40 and '0' at x+55.
				sp.setPosition(getX()+10+achiveNumbers.size*15+i*15, getY()+8);
				sp.setSize(getWidth()/4+5, (getHeight()-10)/3);
				targetNumbers.add(sp);
		}
	}
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) 
	{		
		    batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a);
			// The batch alpha comes from the actor color that the fade actions change, so copying
			// it into both tints makes the blink apply to all sprites.
			color.a=batch.getColor().a;
			spriteColor.a=batch.getColor().a;
			sprite.setColor(spriteColor);
			sprite.draw(batch);
			sprite2.setColor(color);			
			sprite2.draw(batch);
			for(Sprite sp:achiveNumbers)
			{
				sp.setColor(color);
				sp.draw(batch);	
			}
			for(Sprite sp:targetNumbers)
			{
				sp.setColor(color);
				sp.draw(batch);	
			}
			// Resets the tint so that later draws on the shared batch are not colored.
			batch.setColor(Color.WHITE.cpy());	
	}
}
