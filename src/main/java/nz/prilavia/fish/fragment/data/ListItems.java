/*
 * Collects simple list entries, each holding an id, image, display text and type, in a list that
 * starts empty and grows through addItem.
 */
package nz.prilavia.fish.fragment.data;

import java.util.ArrayList;
import java.util.List;

public class ListItems {

    public List<ListItem> items = new ArrayList<>();

    public static class ListItem {
        public final String id;
        public final String image;
        public final String text;

        public final String type;

        /**
         * The three-argument form sets type to an empty string rather than null.
         */
        public ListItem(String id, String image, String text){
            this.id = id;
            this.image = image;

            this.text = text;
            this.type = "";
        }

        public ListItem(String id, String image, String text, String type) {
            this.id = id;
            this.image = image;

            this.text = text;
            this.type = type;
        }

        /**
         * Returns only the text field; id, image and type are not included.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    public void addItem(ListItem item){
        items.add(item);
    }

}
