/*
 * Host activity callback: receives the tapped shader's category and bare file name.
 */
package com.rallarel.textDecorator;

public interface ShaderSelectionListener {
    void onShaderSelected(String shaderCategory, String shaderName);

}
