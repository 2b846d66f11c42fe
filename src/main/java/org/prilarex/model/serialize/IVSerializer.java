/*
 * Turns a model into text, either whole or with an extra fields array.
 */
package org.prilarex.model.serialize;

import org.prilarex.model.IVModel;

public interface IVSerializer {
	String serialize(IVModel model);

	String serialize(IVModel model, Object[] fields);
}
