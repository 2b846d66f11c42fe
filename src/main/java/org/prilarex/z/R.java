package org.prilarex.z;

public final class R 
{

	/**
	 * Defines attr
	 */
	public static final class attr 
	{
		
	}
	/**
	 * Defines drawable
	 */
	public static final class drawable
	{
		
		public static int ic_launcher = 0x7f020000;
	}
	/**
	 * Defines layout
	 */
	public static final class layout
	{
		
		public static int main = 0x7f030000;
	}
	/**
	 * Defines string
	 */
	public static final class string 
	{
		public static int app_name = 0x7f040000;
	}
	
	
	
}
