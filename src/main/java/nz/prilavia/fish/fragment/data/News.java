/*
 * Holds a title, date and link as package-private strings, without accessors.
 */
package nz.prilavia.fish.fragment.data;

public class News {
    String Title;
    String date;
    String link;
}
