/*
 * Compiles a vertex shader and a fragment shader through Utilities and links them into one GL
 * program, binding the given attribute variables. Subclasses call init once, and getHandle returns
 * 0 until they do.
 */
package com.dratatec.engine.graphics.text.programs;

import android.opengl.GLES20;

import com.dratatec.engine.graphics.text.AttribVariable;
import com.dratatec.engine.graphics.text.Utilities;

public abstract class Program
{
	private int fragmentShaderHandle;
	private int programHandle;
	private int vertexShaderHandle;

	public int getHandle()
	{
		return programHandle;
	}

	public void init( final String vertexShader, final String fragmentShader, final AttribVariable[] bindAttributes )
	{
		vertexShaderHandle = Utilities.loadShader( GLES20.GL_VERTEX_SHADER, vertexShader );
		fragmentShaderHandle = Utilities.loadShader( GLES20.GL_FRAGMENT_SHADER, fragmentShader );
		programHandle = Utilities.createProgram( vertexShaderHandle, fragmentShaderHandle, bindAttributes );
	}
}
