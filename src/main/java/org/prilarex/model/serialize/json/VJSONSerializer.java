package org.prilarex.model.serialize.json;

import org.prilarex.model.serialize.AVSerializer;

/** The JSON writer; one instance per top-level call. */
class VJSONSerializer extends AVSerializer {
}
