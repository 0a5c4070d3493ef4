/*
 * Bundles four strings and an Integer into an immutable value whose equality, hash and text form
 * all use the five fields in constructor order.
 */
package startup;

public final class Quintuple {
    public final String first;
    public final Integer fifth;
    public final String fourth;
    public final String second;
    public final String third;

    public Quintuple(String first, String second, String third, String fourth, Integer fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Compares every field with equals, so each field of this instance must be non-null or a
     * NullPointerException is thrown.
     */
    @Override
    public final boolean equals(Object other) {
        return this == other || ((other instanceof Quintuple) && this.first.equals(((Quintuple) other).first) && this.second.equals(((Quintuple) other).second) && this.third.equals(((Quintuple) other).third) && this.fourth.equals(((Quintuple) other).fourth) && this.fifth.equals(((Quintuple) other).fifth));
    }

    /**
     * Folds the hashes as ((((first*31+second)*31+third)*31+fourth)*31+fifth), wrapping on int
     * overflow; if every field hashes to 1 the result is 954305, and null fields throw here too.
     */
    @Override
    public final int hashCode() {
        return this.fifth.hashCode() + ((this.fourth.hashCode() + ((this.third.hashCode() + ((this.second.hashCode() + (this.first.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    /**
     * StringBuilder.append writes a null field as "null", so this prints even when fields are
     * null.
     */
    @Override
    public final String toString() {
        String firstValue = this.first;
        String secondValue = this.second;
        String thirdValue = this.third;
        String fourthValue = this.fourth;
        Integer fifthValue = this.fifth;
        StringBuilder sb = new StringBuilder("Quintuple(first=");
        sb.append(firstValue);
        sb.append(", second=");
        sb.append(secondValue);
        sb.append(", third=");
        sb.append(thirdValue);
        sb.append(", fourth=");
        sb.append(fourthValue);
        sb.append(", fifth=");
        sb.append(fifthValue);
        sb.append(")");
        return sb.toString();
    }
}
