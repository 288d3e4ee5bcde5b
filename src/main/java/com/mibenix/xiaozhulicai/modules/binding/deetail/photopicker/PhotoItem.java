/*
 * Carries one photo's id and url. Equality and hashing depend only on itemId, so two items with
 * the same id but different urls are equal and take a single slot in a HashSet or HashMap.
 */
package com.mibenix.xiaozhulicai.modules.binding.deetail.photopicker;

public class PhotoItem {
    private int itemId;
    private String url;

    public PhotoItem(int itemId, String url) {
        this.itemId = itemId;
        this.url = url;
    }

    /**
     * The no-argument constructor leaves itemId at 0 and url null, so every such item equals every
     * other one until setItemId is called.
     */
    public PhotoItem() {
    }

    @Override
    public boolean equals(Object obj) {
        //如果该对象确实引用自己这个对象则返回true
        if (this == obj) return true;
        //检查obj是否是PhotoItem类
        if (obj instanceof PhotoItem) {
            //向下转型后比较 itemId
            PhotoItem item = (PhotoItem) obj;
            if (itemId == item.itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals; changing itemId while the item
        // is stored in a hashed collection leaves it in the wrong bucket.
        return itemId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
