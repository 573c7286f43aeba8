/*
 * Runs the swipe cycle on an 8 by 8 grid of Square indexed [x][y], where falling raises y.
 * generate fills every cell with a random type that starts above the board and falls to its row.
 * During a swipe, setInactive marks cells into results, and isNeighbour and checkType decide which
 * cell may join. Then del empties the marked cells, calculateFallMovement and applyFalling drop
 * the rest, fillEmptySquares refills the tops of the columns, and endAnimation puts every square
 * back at rest. The fields origY, destY and mustFall carry state between these steps.
 */
package com.dormevia.swipe.candy;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class GameBoard{
	/**
	 * Set by setInactive, read through isCreatureSwiped, and cleared by setCreatureSwipeFalse or
	 * applyInActivefalse.
	 */
	private boolean creatureSwipe = false;
	/**
	 * fillEmptySquares raises this in modes 6399 to 6401, and generateCreature consumes it.
	 */
	private boolean generateCreature = false;
	/**
	 * Limits fillEmptySquares to one creature per call, and is reset at the end of each call.
	 */
	boolean creatureSpawned = false;
	private Square[][] squares;
	private CandySwipe parent;
	/**
	 * Cells marked in the current swipe, in marking order. isTypeMatched reads the first entry and
	 * generateCreature the last.
	 */
	Array<Coord> results = new Array<Coord>();
	/**
	 * After loadExlopdeSound every cell holds the same Sound, and that call must come before del
	 * plays one.
	 */
	private Sound[][] sound;
	
	public GameBoard(CandySwipe candySwipe){
		this.parent = candySwipe;
		squares = new Square[8][8];
		sound = new Sound[8][8];
	}
	
	public void loadExlopdeSound(Sound s){
		for(int i = 0; i < 8 ; i++){
			for(int j = 0; j < 8 ; j++){
				sound[i][j] = s;
			}
		}
	}
	
	/**
	 * Returns null outside 0 to 7 on either axis. The other accessors index the grid without this
	 * check.
	 */
	public Square getSquare(int x, int y){
		if(x <0 || x > 7 || y < 0 || y> 7) return null;
		else return squares[x][y];
	}
	
	public Square[][] getSquares(){ return squares; }
	
	/**
	 * Modes 6398, 6400 and 6401 share generateClassic. Any other mode leaves the grid unchanged.
	 */
	public void generate(int modeSelected, int level){
		switch(modeSelected){
					
			case 6398:
				generateClassic(level);
				break;
			case 6399:
				generateBringDownMode(level);
				break;
			case 6400:
				generateClassic(level);
				break;
			case 6401:
				generateClassic(level);
				break;
		}
	}
	
	/**
	 * Puts a type-14 square on the last marked cell and leaves it at rest. It clears the flag, so
	 * each raise gives one creature.
	 */
	public void generateCreature(){
		if(generateCreature){
			Coord c = results.get(results.size - 1);
			squares[c.x][c.y] = new Square(Square.numToType(14));
			squares[c.x][c.y].mustFall = true;
			squares[c.x][c.y].origY = -14;
			squares[c.x][c.y].destY = c.y - (squares[c.x][c.y].origY);
			generateCreature = false;
			squares[c.x][c.y].mustFall = false;
			squares[c.x][c.y].origY = c.y;
			squares[c.x][c.y].destY = 0;
			
			//here set the all the properties to the false values of square for further not fall
		}
	}
	
	public void endAnimation(){
		for(int x = 0 ; x < 8 ; x++){
			for(int y = 0  ; y < 8 ; y++){
				
				squares[x][y].mustFall = false;
				squares[x][y].origY = y;
				squares[x][y].destY = 0;
			}
		}
	}
	
	/**
	 * Every marked cell becomes empty, and one sound plays per emptied cell when sound is on.
	 */
	public void del(){
		for(int i = 0; i < 8 ; i++){
			for(int j = 0; j < 8 ; j++){
				
				if(squares[i][j].getInActiveness()) {
					squares[i][j].setType(Square.Type.sqEmpty);
					if(parent.getSetting().isSoundOn()){
						sound[i][j].play();
					}
				}
			}
		}
	}
	
	/**
	 * A cell that is already marked is skipped, so results never holds the same coordinate twice.
	 */
	public void setInactive(int x, int y){
		if( !(squares[x][y].getInActiveness()) ){
			squares[x][y].setInActiveness(true);
			results.add(new Coord(x,y));
			if(squares[x][y].equals(Square.Type.creature)) creatureSwipe = true;
			
		}
	}
	
	/**
	 * Gives each square a destY equal to the number of empty cells below it in its column. For
	 * example, empties at rows 7 and 5 give row 3 a destY of 2. destY is only added to, so it must
	 * start at 0, as endAnimation leaves it.
	 */
	public void calculateFallMovement(){
		for(int i = 0; i < 8 ; i++){
			for(int j = 7; j >= 0 ; j--){
				
				squares[i][j].origY = j;
				
				if(squares[i][j].equals(Square.Type.sqEmpty)){
					for(int k = j-1 ; k >= 0  ;k--){
						squares[i][k].mustFall = true;
						squares[i][k].destY++;
						
						if(squares[i][k].destY > 7){
						}
					}
				}
			}
		}
	}
	
	/**
	 * Rows run bottom-up, so a lower square leaves its cell before a higher one lands there. A
	 * moved square lands on a row already visited, so it never moves twice.
	 */
	public void applyFalling(){
		
		for(int i = 0; i < 8 ; i++){
			for(int j = 7; j >= 0 ; j--){
			
				if(squares[i][j].mustFall && !(squares[i][j].equals(Square.Type.sqEmpty))){
					
					int k = squares[i][j].destY;
					if(j + k > 7) {
						System.out.println("This condition should not");
					}
					else{
						squares[i][j + k] = squares[i][j];
						squares[i][j] = new Square(Square.Type.sqEmpty);
					}
				}
			}
		}
	}
	
	/**
	 * Expects falling to be done, so the empties sit at the top of each column and jumps counts
	 * them. With two empties, row 0 gets origY -2 and row 1 gets origY -1, and both get destY 2.
	 * The type follows the static CandySwipe.modeSelected.
	 */
	public void fillEmptySquares(int level){
		
		int jumps;
		Coord rand = getRand();
		for(int x = 0 ; x < 8 ; x++){
			jumps = 0;
			int y = 0;
			while(y < 8){
				if(squares[x][y].equals(Square.Type.sqEmpty)) jumps++;
				else break;
				y++;
			}
			
			for(y = 0 ; y < 8 ; y++){
				if(squares[x][y].equals(Square.Type.sqEmpty)){
					
					int numType = 1;
					
					switch(CandySwipe.modeSelected){
					case 6398:
						// With a chain over 5, a cell on the row or column of a random marked cell
						// gets type 8 to 13. The break leaves the switch, so the level-based type
						// is skipped.
						if(ClassicScreen.getNumberOfChain() > 5 &&  !creatureSpawned){			
							if(y == rand.y || x == rand.x ){
								numType = MathUtils.random(8, 13);
								creatureSpawned = true;
								break;
							}
						}
						numType = getValueAccordinglevel(level);
						break;
						
					case 6399:
						if(BringDownScreen.getNumberOfChain() >= 10 && !creatureSpawned){
							generateCreature = true;
							creatureSpawned = true;
						}
						numType = MathUtils.random(2,7);
						break;
						
					case 6400:
						if(ManiaScreen.getNumberOfChain() >= 10 && !creatureSpawned){
							generateCreature = true;
							creatureSpawned = true;
						}
						numType = getValueAccordinglevel(level);
						break;
					case 6401:
						if(ScorePanic.getNumberOfChain() >= 10 && !creatureSpawned){
							generateCreature = true;
							creatureSpawned = true;
						}
						numType = getValueAccordinglevel(level);
						break;
					}
					
					squares[x][y].setType(Square.numToType(numType));
					squares[x][y].mustFall = true;
					squares[x][y].origY = y - jumps;
					squares[x][y].destY = jumps;
				}
			}
		}
		creatureSpawned = false;
	}
	
	private Coord getRand(){
		Coord c = null;
		if(results.size != 0){
			int r = MathUtils.random(0, results.size - 1);
			c = results.get(r);
		}
		return c;
	}

	/**
	 * MathUtils.random includes both ends, so levels up to 3 give 1 to 5, levels 4 to 6 give 2 to
	 * 6, levels 7 to 9 give 3 to 7, and later levels give 1 to 7.
	 */
	private int getValueAccordinglevel(int level){
		int num;
		
		if(level <= 3) {
			num = MathUtils.random(1, 5);
		}
		else if(level <=6){
			num = MathUtils.random(2, 6);
		}else if(level <=9){
			num = MathUtils.random(3, 7);
		}else 
			num = MathUtils.random(1, 7);
		
		return num;
	}
	
	private int getRandomOrigY(int level){

		int num;
		
		if(level <= 3) {
			num = MathUtils.random(-5, -1);
		}
		else if(level <=6){
			num = MathUtils.random(-6, -2);
		}else if(level <=9){
			num = MathUtils.random(-7, -3);
		}else 
			num = MathUtils.random(-7, -1);
		
		return num;
	}
	
	
	public void applyInActivefalse( ){
		for(int i = 0; i < 8 ; i++){
			for(int j = 0; j < 8 ; j++){
				
				squares[i][j].setInActiveness(false);
				if(squares[i][j].equals(Square.Type.creature)){
					if(creatureSwipe) creatureSwipe = false;
				}
			}
		}
	}
	
	public boolean getBlockActiveness(int x, int y){
		return !(squares[x][y].equals(Square.Type.sqEmpty)) && squares[x][y].getInActiveness();
	}
	
	public boolean getSelfSwipe(int x, int y){
		return squares[x][y].selfSwipe;
	}
	
	public void setSelfSwipeTrue(int x, int y){
		squares[x][y].selfSwipe = true;
	}
	
	public void setSelfSwipeFalse(int x, int y){
		squares[x][y].selfSwipe = false;
	}
	
	/**
	 * A pair on the same column or row must differ in the other coordinate, so a cell never
	 * matches itself.
	 */
	public boolean checkType(Coord old, Coord other){
		boolean match = false;
		
		if(old.x == other.x){
			if(old.y != other.y && isTypeMatched(old, other))
				match = true;
		}
		else if(old.y == other.y){
			if(old.x != other.x && isTypeMatched(old, other))
			match = true;
		}
		else{
			match = isTypeMatched(old, other);
		}
		
		return match;
	}
	
	public void clearResult(){
		
		while(results.size != 0){		
			results.removeIndex(0);
		}	
		results.clear();
	}
	
	public Array<Coord> getResults(){ return results; }
	
	@Override
	public String toString(){
		
		String string = "";
		for(int i = 0; i < 8 ; i++){
			for(int j = 0; j < 8 ; j++){
				
				string += "("+ squares[i][j].origY +", "+ squares[i][j].destY +")  " ;
			}
			string += "\n";
		}
		string+= "\n";
		return string;
	}
	
	/**
	 * Accepts the eight surrounding cells and the cell itself. For example, (2,2) to (3,3) is
	 * true, but (2,2) to (2,4) is false.
	 */
	public boolean isNeighbour(Coord old, Coord other){
		
		if(Math.abs(old.x - other.x) + Math.abs(old.y - other.y) == 1)
			return  true;
		else if(Math.abs(old.x - other.x) + Math.abs(old.y - other.y) == 2){
			if( (old.x != other.x) && (old.y !=other.y))
				return true;
		}else if((old.x == other.x) && (old.y == other.y))
				return true;
		
		return false;
	}
	
	
	/**
	 * In mode 6399 a pair with one of the isBringDownType types never matches. Otherwise other
	 * matches on old's type, the first marked cell's type, the creature type, or one of the six
	 * listed types. The second check reads results.get(0), so results must hold an entry.
	 */
	private boolean isTypeMatched(Coord old , Coord other){
		int x1 = old.x, x2 = other.x;
		int y1 = old.y, y2 = other.y;
			
			if(CandySwipe.modeSelected == 6399) {
				if(isBringDownType( squares[x1][y1].getType(), squares[x2][y2].getType()) )
					return false;
			}
			
			if(squares[x1][y1].getType().equals(squares[x2][y2].getType())){
				return true;		
			}

			if(squares[x2][y2].getType().equals(squares[results.get(0).x][results.get(0).y].getType())){
				return true;
			}
			
			if(squares[x2][y2].getType().equals(Square.Type.creature))
				return true;
			
			if(squares[x2][y2].getType().equals(Square.Type.twoX) || squares[x2][y2].getType().equals(Square.Type.fiveP) ||
					squares[x2][y2].getType().equals(Square.Type.threeX) || squares[x2][y2].getType().equals(Square.Type.tenP) ||
					squares[x2][y2].getType().equals(Square.Type.fiveX) || squares[x2][y2].getType().equals(Square.Type.fifteenP)){
				return true;
			}	
			
		return false;
	}
	
	private boolean isBringDownType( Square.Type type1, Square.Type type2){
		
		if(type1.equals(Square.Type.bowl) || type2.equals(Square.Type.bowl) ||
				type1.equals(Square.Type.sandwich) || type2.equals(Square.Type.sandwich) ||
				type1.equals(Square.Type.pizza) || type2.equals(Square.Type.pizza) ||
				type1.equals(Square.Type.hotdog)|| type2.equals(Square.Type.hotdog) ||
				type1.equals(Square.Type.ice) || type2.equals(Square.Type.ice))
			return true;
		
		
		return false;
	}
	
	
	
	private void generateBringDownMode(int level){
		boolean repeat = false;
			do{
					repeat = false;
					for(int i = 0; i < 8 ; i++){
						for(int j = 0; j < 8 ; j++){
							int num = MathUtils.random(2,7);
							squares[i][j] = new Square(Square.numToType(num));
							squares[i][j].mustFall = true;
							squares[i][j].origY = MathUtils.random(-7, -2);
							squares[i][j].destY = j - (squares[i][j].origY);
						}
					}
			}while(repeat);
		
		generateRandomFood();
	}
	
	/**
	 * destY is the full drop from the start row, so row 3 with origY -4 falls 7 rows.
	 */
	private void generateClassic(int level){
		boolean repeat = false;
			
		do{
				repeat = false;
				for(int i = 0; i < 8 ; i++){
					for(int j = 0; j < 8 ; j++){
		
						int numType = getValueAccordinglevel(level);
						squares[i][j] = new Square(Square.numToType(numType));
						squares[i][j].mustFall = true;
						squares[i][j].origY = getRandomOrigY(level);
						squares[i][j].destY = j - (squares[i][j].origY);
					}
				}
					
		}while(repeat);

	}
	
	
	
public boolean isCreatureSwiped(){
	return creatureSwipe;
}

public void setCreatureSwipeFalse(){
	creatureSwipe = false;
}
	
	
	/**
	 * Each entry replaces a random cell outside the bottom row and starts as many rows above the
	 * board as its value. Two entries may land on the same cell.
	 */
	private void generateRandomFood(){
		
		int[] activeBeans = BringDownScreen.remainActiveBean();
			
		for(int i = 0; i < activeBeans.length ; i++){
			int x = MathUtils.random(0, 7);
			int y = MathUtils.random(0, 6);
			squares[x][y] = new Square(Square.numToType(activeBeans[i]));
			squares[x][y].mustFall = true;
			squares[x][y].origY = -activeBeans[i];
			squares[x][y].destY = 0 - squares[x][y].origY;
		}
	}
	
	/**
	 * Picks a random entry, or the first non-zero entry when that pick is 0. If every entry is 0,
	 * nothing is placed.
	 */
	public void generateFood(int col, int level){
		
		int[] activeBeans = BringDownScreen.remainActiveBean();
		int v = MathUtils.random(0, activeBeans.length - 1);
		
		if(activeBeans[v] == 0){
			for(int i = 0; i < activeBeans.length ; i++){
				if(activeBeans[i] != 0){					
					squares[col][0] = new Square(Square.numToType(activeBeans[i]));
					squares[col][0].mustFall = true;
					squares[col][0].origY = -activeBeans[i];
					squares[col][0].destY = 0 - squares[col][0].origY;
					squares[col][0].mustFall = false;
					squares[col][0].origY = 0;
					squares[col][0].destY = 0;
					break;
				}
			}
		}else{
			
			squares[col][0] = new Square(Square.numToType(activeBeans[v]));
			squares[col][0].mustFall = true;
			squares[col][0].origY = -activeBeans[v];
			squares[col][0].destY = 0 - squares[col][0].origY;
			squares[col][0].mustFall = false;
			squares[col][0].origY = 0;
			squares[col][0].destY = 0;
		}
	}
	
	public void removeFood(){
		
		calculateFallMovement();
		applyFalling();
		endAnimation();
	}
	
}
