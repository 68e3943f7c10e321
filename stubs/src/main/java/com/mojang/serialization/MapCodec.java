package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object, with a default. */
public final class MapCodec<A> {
    private final Codec<A> codec;
    private final String name;
    private final A defaultValue;

    MapCodec(Codec<A> codec, String name, A defaultValue) {
        this.codec = codec;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encode(A value, JsonObject object) {
        // The field is always written, even at the default; DataFixerUpper's optionalFieldOf with
        // a default leaves such values out.
        object.add(name, codec.encode(value));
    }

    public A decode(JsonObject object) {
        JsonElement json = object.get(name);
        return json == null ? defaultValue : codec.decode(json);
    }
}
