/*
 * Shows a row of HelperBean actors over a stretched background and reports when every bean has
 * reached its target. Beans sit 80 apart, and the start x is shifted left by 40 per bean, so three
 * beans at x 240 sit at 120, 200 and 280.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class HelperBeamTable extends Table{
	
	private HelperBean[] bean;
	private TextureRegion background; 
	private boolean complete=false;
	/**
	 * howManyTimes must be at least 1 and tr must hold that many regions, because the width comes
	 * from bean[0].
	 */
	public HelperBeamTable(TextureRegion[] tr ,TextureRegion background, int howManyTimes, int x , int y) {
		
		this.background = background;
		
		x = x-howManyTimes*40;
		
		bean = new HelperBean[howManyTimes];
		
		for(int i = 0; i < howManyTimes ; i++){
			bean[i] = new HelperBean(tr[i], 80*(i) + x, y);
			addActor(bean[i]);
		}
		
		super.setWidth(bean[0].getWidth()*howManyTimes);
		super.setHeight(100f);
		super.setBounds(x, y, super.getWidth(), super.getHeight());
	}
	
	public HelperBean getBean(int i){
		return bean[i];
	}
	
	public boolean isCompleteTarget(){
		
		complete = false;
		int count = 0;
		for(int i = 0 ; i < bean.length ; i++){
			if(bean[i].isTargetReached()){
				count++;
			}
			
			if(count == bean.length)
				complete = true;
		}
		
		return complete;
		
	}
/**
 * Also zeroes arr[i] for each reached bean, so arr needs at least one slot per bean.
 */
public boolean isCompleteTarget(int arr[]){
		
		complete = false;
		int count = 0;
		for(int i = 0 ; i < bean.length ; i++){
			if(bean[i].isTargetReached()){
				count++;
				arr[i] = 0;
			}
			
			if(count == bean.length)
				complete = true;
		}
		
		return complete;
		
	}
	
	@Override
	public void act(float delta) {
	
		
		super.act(delta);
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		// Draws the background first, so the beans that super.draw paints appear on top of it.
		batch.draw(background, super.getX(), super.getY(), super.getWidth()/2 , super.getHeight()/2 ,
				super.getWidth(),super.getHeight(), 1f, 1f,super.getRotation());
		
		
		super.draw(batch, parentAlpha);
		
	}
	
}
