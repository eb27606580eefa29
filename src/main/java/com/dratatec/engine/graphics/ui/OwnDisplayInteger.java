/*
 * Holds an arbitrarily large integer as text and offers arithmetic and formatted printing. The
 * stored string is the real value minus randNumber, a random offset fixed per process. Each
 * operation adds the offset back, works on the real value with BigInteger, and builds a new
 * instance, which subtracts it again. Instances are never changed in place. printNumber gives
 * either comma-grouped digits or a shortened form with a suffix from listKarakter.
 */
package com.dratatec.engine.graphics.ui;

import com.dratatec.engine.OwnUtilities;

import java.math.BigInteger;

public class OwnDisplayInteger implements Comparable<OwnDisplayInteger>
{
	/**
	 * Suffixes indexed by how many groups of three digits printNumber(int) drops.
	 */
	public static String[] listKarakter = { "K", "M", "B", "T", "Q", "Qt" };
	/**
	 * Drawn once when the class loads, from OwnUtilities.getRandom with bounds 239 and 413. Every
	 * stored value depends on it.
	 */
	private static int randNumber = OwnUtilities.getInstance().getRandom( 239, 413 );

	public static OwnDisplayInteger valueOf( int angka )
	{
		return new OwnDisplayInteger( "" + angka );
	}

	public static OwnDisplayInteger valueOf( String angka )
	{
		return new OwnDisplayInteger( angka );
	}

	public static OwnDisplayInteger valueOf( long angka )
	{
		return new OwnDisplayInteger( "" + angka );
	}

	private String number;
	public static char THOUSAND_SEPARATOR = ',';

	public OwnDisplayInteger( String numberInput )
	{
		// The input is the real value, and non-numeric text throws NumberFormatException.
		number = new BigInteger( numberInput ).subtract( BigInteger.valueOf( randNumber ) ).toString();
	}

	public OwnDisplayInteger add( String number )
	{
		// Adding randNumber here cancels the constructor's subtraction, so the real value grows by
		// exactly number.
		BigInteger tempNumber = new BigInteger( this.number ).add( new BigInteger( number ) ).add( BigInteger.valueOf( randNumber ) );
		return new OwnDisplayInteger( tempNumber.toString() );
	}

	@Override
	public int compareTo( OwnDisplayInteger another )
	{
		return this.getRealNumber().compareTo( another.getRealNumber() );
	}

	public OwnDisplayInteger divide( String number )
	{
		// BigInteger division truncates toward zero, and a zero divisor throws
		// ArithmeticException.
		BigInteger tempNumber = new BigInteger( this.number ).add( BigInteger.valueOf( randNumber ) ).divide( new BigInteger( number ) );
		return new OwnDisplayInteger( tempNumber.toString() );
	}

	private BigInteger getRealNumber()
	{
		return new BigInteger( number ).add( BigInteger.valueOf( randNumber ) );
	}

	public OwnDisplayInteger multiply( String number )
	{
		BigInteger tempNumber = new BigInteger( this.number ).add( BigInteger.valueOf( randNumber ) ).multiply( new BigInteger( number ) );
		return new OwnDisplayInteger( tempNumber.toString() );
	}

	public String printNumber()
	{
		return printAngkaDenganKoma( new BigInteger( this.number ).add( BigInteger.valueOf( randNumber ) ).toString() );
	}

	public String printNumber( int panjangKarakter )
	{
		return printAngkaDenganKomaSpesial( new BigInteger( this.number ).add( BigInteger.valueOf( randNumber ) ).toString(), panjangKarakter );
	}

	/**
	 * Walks from the last digit and inserts THOUSAND_SEPARATOR every three digits, e.g. "1234567"
	 * becomes "1,234,567". The '-' test stops "-123" from becoming "-,123".
	 */
	private static String printAngkaDenganKoma( String number )
	{
		int i = number.length() - 1;
		String resultNumber = "";
		int counter = 0;

		for ( ; i >= 0; i-- )
		{
			if ( counter == 3 && number.charAt( i ) != '-' )
			{
				resultNumber = THOUSAND_SEPARATOR + resultNumber;
				counter = 0;
			}
			resultNumber = number.charAt( i ) + resultNumber;
			counter++;
		}

		return resultNumber;
	}

	/**
	 * Drops groups of three digits until at most panjangKarakter remain; counter counts the
	 * dropped groups. Example: "1234567" with 3 goes 7 to 4 to 1, counter 1, giving "1.23M". With
	 * 4, it stops at 4, counter 0, giving "1,234K" with no fraction.
	 */
	private static String printAngkaDenganKomaSpesial( String numberInput, int panjangKarakter )
	{
		int numberLength = numberInput.length();
		int counter = -1;

		while ( ( numberLength > panjangKarakter ) )
		{
			numberLength -= 3;
			counter++;
		}

		// The index is capped at the last suffix so the array lookup stays in bounds.
		if ( counter >= listKarakter.length )
		{
			counter = listKarakter.length - 1;
		}

		String number = numberInput.substring( 0, numberLength );
		int i = number.length() - 1;
		String resultNumber = "";
		int digit = 0;
		for ( ; i >= 0; i-- )
		{
			if ( digit == 3 )
			{
				resultNumber = THOUSAND_SEPARATOR + resultNumber;
				digit = 0;
			}
			resultNumber = number.charAt( i ) + resultNumber;
			digit++;
		}

		// Fills the space left by the shortened integer part with following digits, up to
		// panjangKarakter digits in total. This is skipped when nothing was dropped.
		if ( numberLength < panjangKarakter && numberLength != numberInput.length() )
		{
			resultNumber += ".";

			while ( true )
			{
				if ( ( numberLength < panjangKarakter ) && ( numberLength < numberInput.length() ) )
				{
					resultNumber += numberInput.charAt( numberLength );
					numberLength++;
				}
				else
				{
					break;
				}
			}
		}

		// -1 means the number already fit, so no suffix is added.
		if ( counter == -1 )
		{
			return resultNumber;
		}

		return resultNumber + listKarakter[counter];
	}

	public OwnDisplayInteger subtract( String number )
	{
		BigInteger tempNumber = new BigInteger( this.number ).subtract( new BigInteger( number ) ).add( BigInteger.valueOf( randNumber ) );
		return new OwnDisplayInteger( tempNumber.toString() );
	}

	@Override
	public String toString()
	{
		return new BigInteger( number ).add( BigInteger.valueOf( randNumber ) ).toString();
	}
}
