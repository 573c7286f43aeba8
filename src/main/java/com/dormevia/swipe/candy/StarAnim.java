/*
 * Draws one star region as an 80×80 square through its own SpriteBatch and a y-down 480×800 camera
 * whose zoom grows each update, so the star starts magnified and shrinks around the screen centre.
 * Call update before drawStar each frame, and dispose to free the batch.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class StarAnim {
	TextureRegion star;
	float x, y;
	float zoom;
	int frameCounter;
	OrthographicCamera camera;
	SpriteBatch batch;
	
	public StarAnim(TextureRegion star, float x, float y) { 
		frameCounter = 0;
		zoom = 0.1f;
		camera = new OrthographicCamera(480, 800);
		camera.setToOrtho(true, 480, 800);
		camera.update();
		
		// own batch, drawn through the zooming camera
		batch = new SpriteBatch(); 
		batch.setProjectionMatrix(camera.combined);
		
		this.star = star;
		this.x = x;
		this.y = y;
		frameCounter = 0;
	}
	
	public void update(float delta) {
		
		frameCounter++;
		// Zoom rises by 5 per second of delta: from 0.1 at 1/60 s per frame it passes 1.0 on the
		// eleventh update, ending near 1.017, then stays fixed.
		if(zoom < 1.0f) {
			zoom += delta * 5.0f;
			camera.zoom = zoom;
			camera.update();
		}
		else{ 
			camera.zoom = zoom;
			camera.update();
		}
		
		batch.setProjectionMatrix(camera.combined);
	}
	
	public void drawStar() {
		batch.begin();
			batch.draw(star, x, y, 80, 80); // draw the star here
		batch.end();
	}

	public void dispose() {
		batch.dispose();
	}

}
