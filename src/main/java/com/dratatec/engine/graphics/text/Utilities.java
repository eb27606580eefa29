/*
 * Compiles GLSL shaders and links them into a program, throwing a RuntimeException that carries
 * the GL info log on failure; the shader handles from loadShader go into createProgram.
 */
package com.dratatec.engine.graphics.text;

import android.opengl.GLES20;

/**
 * Shader compile and program link helpers.
 */
public class Utilities
{
	public static int loadShader( int type, String shaderCode )
	{
		int shader = GLES20.glCreateShader( type );
		GLES20.glShaderSource( shader, shaderCode );
		GLES20.glCompileShader( shader );

		int[] status = new int[1];
		GLES20.glGetShaderiv( shader, GLES20.GL_COMPILE_STATUS, status, 0 );
		if ( status[0] == 0 )
		{
			String log = GLES20.glGetShaderInfoLog( shader );
			// The failed shader is deleted before throwing, so the caller is left no handle to
			// clean up.
			GLES20.glDeleteShader( shader );
			throw new RuntimeException( "shader compile failed: " + log );
		}
		return shader;
	}

	public static int createProgram( int vertexShaderHandle, int fragmentShaderHandle, AttribVariable[] variables )
	{
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader( program, vertexShaderHandle );
		GLES20.glAttachShader( program, fragmentShaderHandle );
		for ( AttribVariable var : variables )
		{
			// Binding has to happen before glLinkProgram, so each attribute sits at the fixed
			// location AttribVariable.getLocation() returns and callers can set it without
			// querying the linked program.
			GLES20.glBindAttribLocation( program, var.getLocation(), var.getName() );
		}
		GLES20.glLinkProgram( program );

		int[] status = new int[1];
		GLES20.glGetProgramiv( program, GLES20.GL_LINK_STATUS, status, 0 );
		if ( status[0] == 0 )
		{
			String log = GLES20.glGetProgramInfoLog( program );
			GLES20.glDeleteProgram( program );
			throw new RuntimeException( "program link failed: " + log );
		}
		return program;
	}
}
