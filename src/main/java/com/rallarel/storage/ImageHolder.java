/*
 * Serializable holder for a raw byte array kept in the public data field.
 */
package com.rallarel.storage;

import java.io.Serializable;

public class ImageHolder implements Serializable {
	
	public byte[] data;
	
}
