/*
 * Holds one board cell: its Type, flags for falling, inactivity and self-swipe, and two row values
 * origY and destY. numToType turns integers into types, and the equals overloads compare squares
 * or types by type alone.
 */
package com.dormevia.swipe.candy;

public class Square {
	public boolean selfSwipe;
	private Type type;
	public boolean mustFall;
	private boolean inActive;
	public int origY, destY;

	public Square(Type t) {
		this.type = t;
		this.mustFall = false;
		this.inActive = false;
	}
	
	/**
	 * Copies type, inactivity, mustFall and both row values from the given square; selfSwipe is
	 * left at its default false.
	 */
	public Square(Square sq){
		this.type = sq.type;
		this.origY = sq.origY;
		this.destY = sq.destY;
		this.mustFall = sq.mustFall;
		this.inActive = sq.inActive;
	}
	
	public enum Type{
		// default empty
		sqEmpty,
		// basic types
		gems1, gems2, gems3, gems4, gems5, gems6, gems7,
		twoX, fiveP, threeX, tenP, fiveX, fifteenP, creature, bowl, hotdog, ice,
		pizza, sandwich
	}
	
	/**
	 * Numbers follow enum declaration order after sqEmpty, so 1 gives gems1, 8 gives twoX and 19
	 * gives sandwich; 0, negatives and 20 upward all reach the default and yield sqEmpty.
	 */
	public static Type numToType(int num){
	      Type type;
	      switch(num){
	         case 1:
	        	type = Type.gems1;
	            break;
	         case 2:
		    	type = Type.gems2;
		        break;
	         case 3:
		    	type = Type.gems3;
		        break;
	         case 4:
		    	type = Type.gems4;
		        break;
	         case 5:
		    	type = Type.gems5;
		        break;
	         case 6:
		    	type = Type.gems6;
		        break;
	         case 7:
		    	type = Type.gems7;
		        break;
	         case 8:
	        	type = Type.twoX;
	        	break;
	         case 9:
		    	type = Type.fiveP;
		        break;
	         case 10:
		    	type = Type.threeX;
		        break;
	         case 11:
		    	type = Type.tenP;
		        break;
	         case 12:
		    	type = Type.fiveX;
		        break;
	         case 13:
		    	type = Type.fifteenP;
		        break;
	         case 14:
		    	type = Type.creature;
		        break;
	         case 15:
		    	type = Type.bowl;
		        break;
	         case 16:
		    	type = Type.hotdog;
		        break;
	         case 17:
		    	type = Type.ice;
		        break;
	         case 18:
		    	type = Type.pizza;
		        break;
	         case 19:
		    	type = Type.sandwich;
		        break;
	         default:
	        	// no type
	            type = Type.sqEmpty;
	      }
	      return type;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
	
	public void setInActiveness(boolean inA) {
		this.inActive = inA;
	}

	public boolean getInActiveness() {
		return inActive;
	}

	/**
	 * Overloads rather than overrides Object.equals, so code calling equals(Object) still compares
	 * by identity; two squares count as equal when their types match, whatever their flags or
	 * rows.
	 */
	public boolean equals(Square sq) {
		if (sq.type == this.type)
			return true;
		else
			return false;
	}

	public boolean equals(Type typ) {
		if (typ == this.type)
			return true;
		else
			return false;
	}

}
