// Stands for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), not served by the registry:
// a row that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
