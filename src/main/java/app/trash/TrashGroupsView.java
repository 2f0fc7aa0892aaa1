/*
 * View contract that receives the finished list of trash groups for display.
 */
package app.trash;

import com.ralvanix.assist.data.model.TrashGroup;

import app.activity.ModelSource;

import java.util.List;

public interface TrashGroupsView extends ModelSource<Object> {
    void showTrashGroups(List<TrashGroup> list);
}
