/*
 * Holds a string-resource lookup through the application instance plus fixed letter tables over
 * A–L. The tables are package-private, so only this package can reach them.
 */
package oms.mmc.app.eightcharacters.tools;

import com.talvavan.lib.base.BaseApplication;

public class PatternTables {

	/**
	 * Throws Resources.NotFoundException for an unknown id.
	 */
	public static String getStringById(int id){
		return BaseApplication.getInstance().getResources().getString(id);
	}

	/**
	 * Twelve letters, A at index 0 through L at index 11. The "06"-style pairs below use index
	 * digits, so "410" is index 4 with index 10, and entries vary in length.
	 */
	static String[] letters  =  new String[]{"A", "B", "C","D","E","F","G","H","I","J","K","L"};
	
	//0-6   1-7  2-8  3-9  4-10  5-11
	static String[] sixPairs=new String[]{"06","17","28","39","410","511"};
	
	static String[] fivePairs=new String[]{"AF","BG","CH","DI","EJ"};
	
	static String[] tenPairs=new String[]{"AE","BF","CG","DH","EI","FJ","GA","HB","IC","JD"};

	static String[] sixPairsAlt=new String[]{"AG","BH","CI","DJ","EK","FL"};
	
	static String[] triples=new String[]{"LDH","CGK","FJB","IAE"};
	
	static String[] sixPairsGH=new String[]{"AB","CL","DK","EJ","FI","GH"};
	
	static String[] sixPairsHJ=new String[]{"AH","BG","CF","DE","IL","JK"};
}
