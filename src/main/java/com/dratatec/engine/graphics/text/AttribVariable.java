package com.dratatec.engine.graphics.text;

/**
 * Vertex attributes of the shader programs, each bound to a fixed location.
 */
public enum AttribVariable
{
	A_Position( 0, "a_Position" ),
	A_TexCoordinate( 1, "a_TexCoordinate" ),
	A_Color( 2, "a_Color" ),
	A_Tint( 3, "a_Tint" );

	private int location;
	private String name;

	private AttribVariable( int location, String name )
	{
		this.location = location;
		this.name = name;
	}

	public int getLocation()
	{
		return location;
	}

	public String getName()
	{
		return name;
	}
}
