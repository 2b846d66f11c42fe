/*
 * Thrown when a required member is absent; the message names the model class and field.
 */
package org.prilarex.model;

public class VModelAccessException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public VModelAccessException(IVModel model, String fieldName) {
		super(model.getClass().getName() + "." + fieldName + " is not set");
	}
}
