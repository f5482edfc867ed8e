/*
 * Carries a type code and up to three ints as a network message, sending only the ints that its
 * type needs.
 */
package com.seltelin.survivalistsbrush.packets;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class PacketInt implements IMessage {

	public int type;
	public int a;
	public int b;
	public int c;

	public PacketInt() {

	}

	public PacketInt(int type) {
		this.type = type;
	}

	public PacketInt(int type, int first, int second, int third) {
		this.type = type;
		this.a = first;
		this.b = second;
		this.c = third;
	}

	public PacketInt(int type, int first) {
		this.type = type;
		this.a = first;
	}

	public PacketInt(int type, int first, int second) {
		this.type = type;
		this.a = first;
		this.b = second;
	}

	@Override
	public void toBytes(ByteBuf buf) {
		// Wire layout: type 11 sends type, a and b; other non-negative types send the type alone;
		// negative types send type, a, b and c. fromBytes reads in the same order, so the two
		// methods must change together.
		if (type == 11) {
			buf.writeInt(type);
			buf.writeInt(a);
			buf.writeInt(b);
		} else if (type >= 0) {
			buf.writeInt(type);
		} else if (type < 0) {
			buf.writeInt(type);
			buf.writeInt(a);
			buf.writeInt(b);
			buf.writeInt(c);
		}
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		type = buf.readInt();
		if (type == 11) {
			a = buf.readInt();
			b = buf.readInt();
		} else if (type < 0) {
			a = buf.readInt();
			b = buf.readInt();
			c = buf.readInt();
		}
	}

}
