/*
 * Checks that Forge and Mixin would find the mod. The modId in mods.toml must equal the @Mod
 * value, and the mod class must construct. The mixin config must name exactly one class, read from
 * its bytes with ASM, whose @Mixin targets only WheelBlockEntity.
 */
package com.valrerix.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;

import net.minecraftforge.fml.common.Mod;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;

class StartTest {

    /**
     * A missing resource gives null, so the test then fails at readAllBytes.
     */
    private static InputStream resource(String name) {
        return StartTest.class.getClassLoader().getResourceAsStream(name);
    }

    @Test
    void forgeFindsTheModAndItsMixinTargetsTheWheel() throws IOException {
        String modsToml = new String(resource("META-INF/mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        // Only the first modId in the file is compared.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(modsToml);
        assertTrue(modId.find());
        assertEquals(modId.group(1), TravelledTracksForge.class.getAnnotation(Mod.class).value());
        new TravelledTracksForge();

        JsonObject config = new JsonParser().parse(new String(resource("travelled_tracks.mixins.json").readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(1, config.getAsJsonArray("mixins").size());
        String mixinClass = config.get("package").getAsString() + "." + config.getAsJsonArray("mixins").get(0).getAsString();
        ClassNode node = new ClassNode();
        new ClassReader(resource(mixinClass.replace('.', '/') + ".class")).accept(node, 0);
        // ASM keeps annotations not retained at run time in invisibleAnnotations, which is where
        // @Mixin is looked for; orElseThrow fails the test if it is absent.
        AnnotationNode mixin = node.invisibleAnnotations.stream()
                .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
        // ASM stores values as alternating name and value, with arrays as lists, so this pins a
        // single target and no other attribute.
        assertEquals(List.of("value", List.of(Type.getType(WheelBlockEntity.class))), mixin.values);
    }
}
