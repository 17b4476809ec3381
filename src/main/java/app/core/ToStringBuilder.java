/*
 * Builds strings such as "Foo{a=1, flag=true}" from name-value pairs kept in a singly linked list.
 * The head node is a sentinel that is never printed. The tail always points at the last node, so
 * appending costs constant time and pairs print in insertion order. With no pairs added the output
 * is just "Foo{}".
 */
package app.core;

import java.util.Objects;

import javax.annotation.Nullable;

public final class ToStringBuilder {

    public static final class Node {

        @Nullable
        public String name;

        public Node next;

        @Nullable
        public Object value;

        public Node(AccessorMarker marker) {
        }
    }

    public final String className;

    public Node head = new Node(null);

    public Node tail;

    public ToStringBuilder(String className, AccessorMarker marker) {
        this.tail = this.head;
        this.className = Objects.requireNonNull(className);
    }

    public ToStringBuilder addBoolean(String name, boolean value) {
        return addParam(name, String.valueOf(value));
    }

    /**
     * Rejects a null name only after the node is already linked in, so a failing call still leaves
     * a nameless node in the list.
     */
    public final ToStringBuilder addParam(String name, @Nullable Object value) {
        Node valueNode = new Node(null);
        tail.next = valueNode;
        tail = valueNode;
        valueNode.value = value;
        valueNode.name = Objects.requireNonNull(name);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(32);
        builder.append(this.className);
        builder.append('{');
        String separator = "";

        // Starts after the sentinel head; the separator is empty before the first pair and ", "
        // before each later one.
        for (Node valueNode = this.head.next; valueNode != null; valueNode = valueNode.next) {
            builder.append(separator);
            String name = valueNode.name;
            if (name != null) {
                builder.append(name);
                builder.append('=');
            }

            // A null value prints as "null", following StringBuilder.append(Object).
            builder.append(valueNode.value);
            separator = ", ";
        }

        builder.append('}');
        return builder.toString();
    }
}
