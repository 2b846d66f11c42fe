/*
 * List model of push messages that builds each item as a new, empty VZyPushMessage.
 */
package com.v.zy.model;

import org.prilarex.model.AVListModel;

public class VZyPushMessageList extends AVListModel<VZyPushMessage>
{
    @Override
    protected VZyPushMessage createItemModel()
    {
        // Returns a fresh instance on every call, so no two items share field values.
        return new VZyPushMessage();
    }

}
