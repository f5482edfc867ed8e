// Stand-in for Forge's BlockEvent: block place and break events that a handler may cancel to
// protect terrain.
package net.minecraftforge.event.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BlockEvent extends Event {
    private final World world;
    private final BlockPos pos;
    /**
     * The state is stored but has no getter in this stub, unlike Forge's BlockEvent, which offers
     * getState().
     */
    private final IBlockState state;

    public BlockEvent(World world, BlockPos pos, IBlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public World getWorld() { return world; }

    public BlockPos getPos() { return pos; }

    public static class BreakEvent extends BlockEvent {
        private final EntityPlayer player;

        public BreakEvent(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
            super(world, pos, state);
            this.player = player;
        }

        public EntityPlayer getPlayer() { return player; }
    }

    public static class PlaceEvent extends BlockEvent {
        private final EntityPlayer player;
        /**
         * placedAgainst and hand have no getters here, unlike Forge's PlaceEvent with
         * getPlacedAgainst() and getHand().
         */
        private final IBlockState placedAgainst;
        private final EnumHand hand;

        public PlaceEvent(BlockSnapshot snapshot, IBlockState placedAgainst, EntityPlayer player, EnumHand hand) {
            super(snapshot.getWorld(), snapshot.getPos(), snapshot.getReplacedBlock());
            this.player = player;
            this.placedAgainst = placedAgainst;
            this.hand = hand;
        }

        public EntityPlayer getPlayer() { return player; }
    }
}
