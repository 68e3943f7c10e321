package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's RecordCodecBuilder: one field of a record paired with its getter.
 * {@code create(i -> i.group(five fields).apply(i, constructor))} gives a codec for a JSON object.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(O value, JsonObject object) {
        field.encode(getter.apply(value), object);
    }

    private F read(JsonObject object) {
        return field.decode(object);
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Only exactly five fields can be grouped here; DataFixerUpper's group takes one to
         * sixteen.
         */
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    /** Five grouped fields, waiting for the function that builds the record. */
    public record P5<O, T1, T2, T3, T4, T5>(
            RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
            RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {

        /**
         * Codecs here read and write Gson trees and throw on bad input; DataFixerUpper codecs work
         * through DynamicOps and report failure as a DataResult.
         */
        public Codec<O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> function) {
            return new Codec<>() {
                @Override
                public JsonElement encode(O value) {
                    JsonObject object = new JsonObject();
                    for (RecordCodecBuilder<O, ?> field : List.of(f1, f2, f3, f4, f5)) {
                        field.write(value, object);
                    }
                    return object;
                }

                @Override
                public O decode(JsonElement json) {
                    JsonObject object = json.getAsJsonObject();
                    return function.apply(f1.read(object), f2.read(object), f3.read(object),
                            f4.read(object), f5.read(object));
                }
            };
        }
    }
}
