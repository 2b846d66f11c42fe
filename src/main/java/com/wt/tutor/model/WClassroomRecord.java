package com.wt.tutor.model;

import org.prilarex.model.VBaseObjectModel;

/** No member is called yet; it is only passed as a model. */
public class WClassroomRecord extends VBaseObjectModel {
}
