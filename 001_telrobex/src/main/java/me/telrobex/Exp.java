/*
 * Converts between levels and exp points, using per-level costs that grow in three bands.
 */
package me.telrobex;

public class Exp {
	
	public int levelsToExp(int level) {
		int exp = 0;
		// Sums the cost of each level below the target: level 2 costs 7 + 9 = 16, and zero or
		// negative levels give 0.
		for (int i = 0; i < level; i++){
			if (i<=15){
				exp = exp + 2*i+7;
			}
			else if (i<= 30){
				exp = exp + 5*i - 38;
			}
			else {
				exp = exp + 9*i - 158;
			}
		}
		return exp;
	}
	
	public int expToLevels(int exp) {
		int level = 0;
		int count = 0;
		while (count<exp){
			if (exp >= 17){
				level = level + 1;
			}
			if (count<=315){
				count = count + 2*level+7;
			}
			else if (count <= 1395){
				count = count + 5*level - 38;
			}
			else {
				count = count + 9*level - 158;
			}
		}
		return level;
	}
	
}
