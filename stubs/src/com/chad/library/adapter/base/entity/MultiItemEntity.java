// Stand-in for the list-adapter library's multi-type row (the library is not served here).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
