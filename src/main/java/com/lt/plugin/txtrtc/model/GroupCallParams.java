/*
 * Extends MediaParams with a list of user ids and a group id.
 */
package com.lt.plugin.txtrtc.model;

import java.util.List;

public class GroupCallParams extends MediaParams {
    public List<String> userIds;
    public String groupId;
}
