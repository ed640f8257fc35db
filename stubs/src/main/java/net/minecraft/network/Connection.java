// Stand-in for Minecraft's Connection: one direction of a link, carrying payloads as encoded bytes
// until the receiving side's next tick reads them.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Consumer;
import java.util.function.Function;

import io.netty.buffer.Unpooled;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class Connection {
    private record Frame(Identifier id, byte[] bytes) {
    }

    /**
     * Frames sit in memory until receive drains them; no bytes leave the process, and nothing
     * arrives on a network thread as in Minecraft.
     */
    private final Deque<Frame> frames = new ArrayDeque<>();
    private final Function<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload>> codecs;

    public Connection(Function<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ? extends CustomPacketPayload>> codecs) {
        this.codecs = codecs;
    }

    @SuppressWarnings("unchecked")
    public void send(CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                (StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload>) codecs.apply(id);
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type " + id);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.source().readBytes(bytes);
        frames.add(new Frame(id, bytes));
    }

    /** Decodes every waiting payload, in order, and hands each to the receiver. */
    public void receive(Consumer<CustomPacketPayload> receiver) {
        while (!frames.isEmpty()) {
            Frame frame = frames.poll();
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(frame.bytes()));
            CustomPacketPayload payload = codecs.apply(frame.id()).decode(buf);
            if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + frame.id() + " left bytes unread");
            receiver.accept(payload);
        }
    }
}
