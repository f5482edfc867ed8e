/*
 * Applies a brush setting change that a client asks for with a PacketInt. The type code is read on
 * the network side, then a task handed to the sender's world edits the tag compound of the held
 * stack: code 0 flips "shift", codes 1, 3 and 4 step "radius", 2 undoes through CommonProxy.undo,
 * 5 and 6 set "hollow", and 7 to 10, -1 and 11 set "mode" along with any extra values.
 */
package com.seltelin.survivalistsbrush.packets;

import com.seltelin.survivalistsbrush.Brush;
import com.seltelin.survivalistsbrush.CommonProxy;
import com.seltelin.survivalistsbrush.Config;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class HandlerBrushShiftPress implements IMessageHandler<PacketInt, IMessage> {

	@Override
	public IMessage onMessage(PacketInt m, MessageContext ctx) {
		final EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
		final int type = m.type;
		sender.func_71121_q().func_152344_a(() -> {
			ItemStack held = sender.func_184614_ca();
			// A stack without a tag, or one that is not a Brush, ends the task with no change, so
			// even undo (code 2) needs a tagged brush in hand.
			if (!held.func_77942_o() || !(held.func_77973_b() instanceof Brush))
				return;
			NBTTagCompound nbt = held.func_77978_p();
			if (type == 0)
				nbt.func_74757_a("shift", !nbt.func_74767_n("shift"));
			// A missing radius is taken as 3 first; shift off adds one and shift on takes one,
			// then the result is held to 1..Config.maxRadius. Example: with no radius and shift
			// off, the radius goes 3 then 4.
			if (type == 1) {
				if (!nbt.func_74764_b("shift"))
					nbt.func_74757_a("shift", false);
				if (!nbt.func_74764_b("radius"))
					nbt.func_74768_a("radius", 3);
				if (!nbt.func_74767_n("shift"))
					nbt.func_74768_a("radius", nbt.func_74762_e("radius") + 1);
				if (nbt.func_74767_n("shift"))
					nbt.func_74768_a("radius", nbt.func_74762_e("radius") - 1);
				if (nbt.func_74762_e("radius") <= 0)
					nbt.func_74768_a("radius", 1);
				if (nbt.func_74762_e("radius") > Config.maxRadius)
					nbt.func_74768_a("radius", Config.maxRadius);
			}
			if (type == 2)
				CommonProxy.undo.undoLastAction(sender);
			if (type == 3) {
				if (!nbt.func_74764_b("shift"))
					nbt.func_74757_a("shift", false);
				if (!nbt.func_74764_b("radius"))
					nbt.func_74768_a("radius", 3);
				nbt.func_74768_a("radius", nbt.func_74762_e("radius") + 1);
				if (nbt.func_74762_e("radius") > Config.maxRadius)
					nbt.func_74768_a("radius", Config.maxRadius);
			}
			// Unlike code 1, codes 3 and 4 ignore shift and clamp only their own end: 3 caps at
			// Config.maxRadius, and 4 raises 0 back to 1.
			if (type == 4) {
				if (!nbt.func_74764_b("shift"))
					nbt.func_74757_a("shift", false);
				if (!nbt.func_74764_b("radius"))
					nbt.func_74768_a("radius", 3);
				nbt.func_74768_a("radius", nbt.func_74762_e("radius") - 1);
				if (nbt.func_74762_e("radius") <= 0)
					nbt.func_74768_a("radius", 1);
			}
			if (type == 5)
				nbt.func_74757_a("hollow", true);
			if (type == 6)
				nbt.func_74757_a("hollow", false);
			if (type == 7)
				nbt.func_74778_a("mode", "build");
			if (type == 8)
				nbt.func_74778_a("mode", "smoothen");
			if (type == 9)
				nbt.func_74778_a("mode", "naturalize");
			if (type == 10)
				nbt.func_74778_a("mode", "leveling");
			// Codes -1 and 11 use extra ints from the packet, which PacketInt only sends for
			// negative types and for 11.
			if (type == -1) {
				nbt.func_74778_a("mode", "shape");
				nbt.func_74768_a("shapeCorners", m.a);
				nbt.func_74768_a("shapeThickness", m.b);
				nbt.func_74768_a("shapeRotation", m.c);
			}
			if (type == 11) {
				nbt.func_74778_a("mode", "line");
				nbt.func_74768_a("shapeThickness", m.a);
				nbt.func_74768_a("lineSubdv", m.b);
			}
		});
		// No reply packet is sent.
		return null;
	}

}
