/*
 * Holds a shopping cart as a list of entries, each with goods id, count, price, name and image,
 * all strings. The list is null when it was never set.
 */
package com.dradera.bloodpressure.main.store.bean;

import java.util.List;

public class ShopCarInfo {
    private List<ShopCart> list;

    public List<ShopCart> getList() {
        return list;
    }

    public void setList(List<ShopCart> list) {
        this.list = list;
    }

    /**
     * Names the goods with goods_id rather than id as GoodsInfo does, so cart entries cannot be
     * passed where a GoodsInfo is expected.
     */
    public static class ShopCart {
        private String goods_id;
        /**
         * Text, so a line total needs both it and money parsed, e.g. "2" and "9.5" give 19.0.
         */
        private String goods_count;
        private String money;
        private String name;
        private String goodimage;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoodimage() {
            return goodimage;
        }

        public void setGoodimage(String goodimage) {
            this.goodimage = goodimage;
        }
    }
}
