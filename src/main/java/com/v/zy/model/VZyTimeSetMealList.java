/*
 * Typed list model whose element factory always returns a new, empty VZyTimeSetMeal.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyTimeSetMealList extends AVListModel<VZyTimeSetMeal> {
    @Override
    protected VZyTimeSetMeal	createItemModel(){
		return new VZyTimeSetMeal();
	}
}
