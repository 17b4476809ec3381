/*
 * ItemSet subclass that gives each instance a name made of the prefix "mtl" and a static counter.
 * It uses that name alongside the parent's state in equality and hashing.
 */
package app.core;

public class UniqueNamedItem extends ItemSet {
    public static int counter;
    public String uniqueName;

    public UniqueNamedItem() {
        StringBuilder builder = StringHelper.newBuilderWithString("mtl");
        // The counter is incremented before use, so the first instance created gets mtl1 and the
        // second gets mtl2.
        int i = counter + 1;
        counter = i;
        builder.append(i);
        this.uniqueName = builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UniqueNamedItem) {
            return obj == this || (((UniqueNamedItem) obj).uniqueName.equals(this.uniqueName) && super.equals(obj));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode() + (this.uniqueName.hashCode() * 3);
    }
}
