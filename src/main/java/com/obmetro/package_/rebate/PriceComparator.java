/*
 * Orders ProductItem objects by price in ascending order, comparing the prices as parsed integers.
 */
package com.obmetro.package_.rebate;

import java.util.Comparator;

import com.obmetro.sdk.product.ProductItem;

public class PriceComparator implements Comparator<ProductItem> {
    /**
     * 排序
     */

    public PriceComparator(ProductPay productPay) {
    }

    @Override
    public int compare(ProductItem o1, ProductItem o2) {

        // If either item is null, the pair counts as equal instead of throwing.
        if (o1 == null || o2 == null) {
            return 0;
        }
        // Prices must be integer strings. A value like "9.9" makes parseInt throw
        // NumberFormatException.
        int price_one = Integer.parseInt(o1.getPrice());
        int price_two = Integer.parseInt(o2.getPrice());

        // The comparison is numeric, so "5" sorts before "30", although the reverse would hold for
        // a string comparison.
        if (price_one > price_two) {
            return 1;
        } else if (price_one < price_two) {
            return -1;
        }
        return 0;
    }
}
