package com.dratatec.engine.graphics.text.programs;

import com.dratatec.engine.graphics.text.AttribVariable;

/**
 * Textured quad: texel colour times the colour, plus the tint (additive), both scaled by the
 * texel's alpha because bitmaps are uploaded premultiplied. Nearly transparent texels are
 * discarded so that they leave the depth buffer alone.
 */
public class SpriteProgram extends Program
{
	private static final String vertexShaderCode =
			"uniform mat4 u_MVPMatrix;\n"
			+ "attribute vec4 a_Position;\n"
			+ "attribute vec2 a_TexCoordinate;\n"
			+ "attribute vec4 a_Color;\n"
			+ "attribute vec3 a_Tint;\n"
			+ "varying vec2 v_TexCoordinate;\n"
			+ "varying vec4 v_Color;\n"
			+ "varying vec3 v_Tint;\n"
			+ "void main() {\n"
			+ "  v_TexCoordinate = a_TexCoordinate;\n"
			+ "  v_Color = a_Color;\n"
			+ "  v_Tint = a_Tint;\n"
			+ "  gl_Position = u_MVPMatrix * a_Position;\n"
			+ "}\n";

	private static final String fragmentShaderCode =
			"precision mediump float;\n"
			+ "uniform sampler2D u_Texture;\n"
			+ "varying vec2 v_TexCoordinate;\n"
			+ "varying vec4 v_Color;\n"
			+ "varying vec3 v_Tint;\n"
			+ "void main() {\n"
			+ "  vec4 tex = texture2D(u_Texture, v_TexCoordinate);\n"
			+ "  float alpha = tex.a * v_Color.a;\n"
			+ "  if (alpha < 0.01) discard;\n"
			+ "  vec3 rgb = min(tex.rgb * v_Color.rgb + v_Tint * tex.a, vec3(tex.a));\n"
			+ "  gl_FragColor = vec4(rgb * v_Color.a, alpha);\n"
			+ "}\n";

	public void init()
	{
		super.init( vertexShaderCode, fragmentShaderCode, AttribVariable.values() );
	}
}
