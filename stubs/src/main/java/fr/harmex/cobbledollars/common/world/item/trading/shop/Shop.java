// Stand-in for CobbleDollars' Shop: categories of offers, each an item stack and a price, read from and saved to NBT.
package fr.harmex.cobbledollars.common.world.item.trading.shop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_5455;

public class Shop {
    public static final Companion Companion = new Companion();

    private final List<class_2487> categories = new ArrayList<>();

    public class_2499 save(class_5455 registries) {
        class_2499 list = new class_2499();
        for (class_2487 category : categories) {
            class_2487 tag = new class_2487();
            tag.method_10582("Category", category.method_10558("Category"));
            class_2499 offers = new class_2499();
            for (Object element : category.method_10554("Offers", 10)) {
                class_2487 offer = (class_2487) element;
                class_2487 item = new class_2487();
                item.method_10582("id", offer.method_10562("Item").method_10558("id"));
                item.method_10569("count", offer.method_10562("Item").method_10550("count"));
                class_2487 saved = new class_2487();
                saved.method_10566("Item", item);
                saved.method_10582("Price", offer.method_10558("Price"));
                offers.add(saved);
            }
            tag.method_10566("Offers", offers);
            list.add(tag);
        }
        return list;
    }

    public boolean isEmpty() {
        return categories.stream().allMatch(category -> category.method_10554("Offers", 10).isEmpty());
    }

    /** The shop as a player sees it: one line a category, each offer as count, item and price. */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (class_2487 category : categories) {
            StringBuilder line = new StringBuilder("  " + category.method_10558("Category") + ":");
            for (Object element : category.method_10554("Offers", 10)) {
                class_2487 offer = (class_2487) element;
                class_2487 item = offer.method_10562("Item");
                line.append(' ').append(item.method_10550("count")).append("x ").append(item.method_10558("id"))
                        .append(" for ").append(offer.method_10558("Price")).append(';');
            }
            lines.add(line.toString());
        }
        return lines;
    }

    public static final class Companion {
        private Companion() {
        }

        public Shop read(class_5455 registries, class_2499 list) {
            Shop shop = new Shop();
            list.forEach(element -> shop.categories.add((class_2487) element));
            return shop;
        }
    }
}
