package com.solromex.licensemanager.interfaces;

import java.net.InetAddress;

/**
 * General constant values
 *
 */
public class Constants {

    public static String EMPTY_FIELD = "--"; 

    public static  final String machineHash(){
		String machineName = getComputerFullName();
		if (machineName == null)
			return EMPTY_STRING;
		return hash(machineName);
	}
		
	public static boolean testMachineHash(String hashcode, String machineName) {
		return hashcode.equals(hash(machineName));
	}
	
	public static String getComputerFullName()  {
		try {
			 return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			  // ignore
		}
		return null;
	}// getCompuerFullName
		
	//---------------------------------------------------------------------------
    
    private static String hash(String password) {
		String myHash = stringToHexa(password);
		
		int nbRows = myHash.length() / HASH_SIZE + 2;
		int nbCollums = HASH_SIZE; 
		final char[][] tab = new char[nbRows][nbCollums];
				
		int i = 0;
		int j = 0;

		for (char ch : myHash.toCharArray()) {
			tab[i][j] = ch;
			j++;
			if (j == nbCollums) {
				j = 0;
				i++;
			}
		}// for

		// filling the rest of the last row
		while (j < nbCollums) {
			tab[i][j] = '0';
			j++;
		}// while

		// the extra last row is kept neutral for the XOR
		tab[nbRows - 1] = new char[nbCollums];
		
		// XOR the rows column by column
		final int[] res = new int[nbCollums];
		for (j = 0; j < nbCollums; j++) {
			res[j] = 0;
			for (i = 0; i < tab.length; i++) {
				res[j] = res[j] ^ tab[i][j];
			}
		}// for j

		final StringBuilder sb = new StringBuilder(EMPTY_STRING);
		for (int k = 0; k < nbCollums; k++) {
			if (k % 3 == 0) {
				sb.append(SEPARATOR);
			}
			sb.append(Integer.toHexString(res[k] % HEXA_BASE));
		}
		
		return sb.toString();
	}// hash
	
   /**
    * Converts each character to its hexadecimal code and concatenates them.
    * 
    *     @param cad
    *     @return the hexadecimal representation of the string
    */
    private static String stringToHexa(String cad) {
   
    StringBuffer sb = new StringBuffer(cad.length());

        for (int i = 0; i < cad.length(); i++)
            sb.append( Integer.toHexString(cad.charAt(i)));
        return sb.toString();
    }// string to hexa
    
    //---------------------------------------------------------------------------
    
    // testing
    public static void main(String[] args) {
        System.out.println(machineHash());
    }//main 
   
    //---------------------------------------------------------------------------
    static private final String EMPTY_STRING = "";
    static private final String SEPARATOR = "-";
	static private final int HASH_SIZE = 12; 
	static private final int HEXA_BASE = 16;
	
}//class
