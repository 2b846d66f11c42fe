/*
 * A list model of VZyAD items; createItemModel gives the base list a fresh empty VZyAD whenever it
 * needs a new item.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyADList extends AVListModel<VZyAD> {

    @Override
    protected VZyAD createItemModel() {
        return new VZyAD();
    }

}
