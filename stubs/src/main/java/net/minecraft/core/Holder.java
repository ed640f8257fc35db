// Stand-in for Minecraft's Holder: a registered value and the tags it carries.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    /**
     * Minecraft's direct holders match no tag; these match the tags passed.
     */
    @SafeVarargs
    static <T> Holder<T> direct(T value, TagKey<T>... tags) {
        Set<TagKey<T>> tagSet = Set.of(tags);
        return new Holder<>() {
            @Override
            public T value() {
                return value;
            }

            @Override
            public boolean is(TagKey<T> tag) {
                return tagSet.contains(tag);
            }

            @Override
            public String toString() {
                return String.valueOf(value);
            }
        };
    }
}
