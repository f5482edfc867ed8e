/*
 * Shows a radial menu for the brush: ten buttons sit on a 110-pixel circle around the screen
 * centre, and three sliders stack in the middle that show only for shape mode. The init method
 * builds every control from the NBT tag passed to the constructor. It marks the current mode and
 * fill choice by disabling their buttons, then calls the tick method, which finds the centre and
 * places the controls. Each click sends a PacketInt to the server through
 * SurvBrushPacketHandler.nWrp and changes which buttons are enabled and whether the sliders show.
 * The radius shown in the text field is kept only on this screen.
 */
package com.seltelin.survivalistsbrush;

import com.seltelin.survivalistsbrush.packets.PacketInt;
import com.seltelin.survivalistsbrush.packets.SurvBrushPacketHandler;

import java.io.IOException;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.client.config.GuiSlider;

public class GuiBrushRadial extends GuiScreen
{
	public ArrayList<String>			drawnButtons				= new ArrayList<String>();
	/**
	 * Screen centre, recomputed from scale on each tick and used both to place the controls and to
	 * place the radius text field.
	 */
	int centreX, centreY;
	ScaledResolution					scale;
	private NBTTagCompound brushTags;

	private String enabledMode;
	/**
	 * Holds one angle in degrees per button-list entry, but only for the ten buttons added before
	 * the array is sized; the sliders appended later never read it.
	 */
	private float[]						angles;
	//buttons
	private GuiButton					buttonHollow;
	private GuiButton					buttonFilled;
	private GuiButton					buttonSmoothen;
	private GuiButton					buttonBuild;
	private GuiButton					buttonRadiusPlus;
	private GuiButton					buttonRadiusMinus;
	private GuiButton					buttonUndo;
	private GuiButton					buttonNaturalize;
	private GuiButton					buttonLowerRaiser;
	private GuiButton					buttonShape;
	private GuiSlider			shapeCorners;
	private GuiSlider			shapeThickness;
	private GuiSlider			shapeRotation;
	private GuiTextField				radiusScr;
	private GuiButton					test1;
	private GuiButton					test2;
	private GuiButton					test3;
	private GuiButton					test4;
	/**
	 * Radius shown in the text field. It starts from the tag's radius, or 0 when the tag is null,
	 * and changes only through the plus and minus buttons here.
	 */
	private int							radius;
	public GuiBrushRadial(NBTTagCompound tag)
	{
		this.brushTags		= tag;
	}

	/**
	 * Places mode buttons on a circle around the centre and stacks the sliders in the middle
	 */
	private void updateButtonPositions ()
	{
		// Entries other than the slider ids 11 to 13 go on the circle. At 36 degrees the x offset
		// is (int)(cos 36 × 110) = 88 and the y offset is (int)(sin 36 × 110) = 64. Half the 65×20
		// button size (32 and 10) is subtracted so the button's middle lands on that point; y
		// grows downward, so 90 degrees is below the centre.
		for(int i=0 ; i<this.field_146292_n.size() ; i++)
		{
			GuiButton reference = this.field_146292_n.get(i);
			if(this.field_146292_n.get(i).field_146127_k != 11 && this.field_146292_n.get(i).field_146127_k != 12 && this.field_146292_n.get(i).field_146127_k != 13)
			{
				int newPosx = (int) (Math.cos(Math.toRadians(this.angles[i]))
						*110);
				int newPosy = (int) (Math.sin(Math.toRadians(this.angles[i]))
						*110);

				reference.field_146128_h = (newPosx) + this.centreX - reference.field_146120_f / 2;
				reference.field_146129_i = (newPosy)
						+ this.centreY
						- reference.field_146121_g / 2;
			}else if(this.field_146292_n.get(i).field_146127_k == 11 || this.field_146292_n.get(i).field_146127_k == 12 || this.field_146292_n.get(i).field_146127_k == 13)
			{
				// Sliders are centred horizontally. Id 11 is raised 20 pixels, id 12 is lowered 20
				// and id 13 stays centred, so with centreY 120 and height 20 their tops are at 90,
				// 130 and 110.
				reference.field_146128_h=this.centreX
						-reference.field_146120_f/2;
				reference.field_146129_i=this.centreY
						-reference.field_146121_g/2
						-( this.field_146292_n.get(i).field_146127_k==11 ? 20 : this.field_146292_n.get(i).field_146127_k==12 ? -20 : 0 );
			}
		}
	}

	@Override
	public void func_73866_w_ ()
	{
		this.scale=new ScaledResolution(Minecraft.func_71410_x());
		super.func_73866_w_();

		// The coordinates given here do not last: updateButtonPositions, reached at the end of
		// this method, moves every button.
		this.buttonHollow			= new GuiButton(1, 260, 244, 65, 20, I18n.func_135052_a("survbrush.radial.hollow"));
		this.buttonFilled			= new GuiButton(2, 320, 304, 65, 20, I18n.func_135052_a("survbrush.radial.filled"));
		this.buttonBuild			= new GuiButton(3, 380, 244, 65, 20, I18n.func_135052_a("survbrush.radial.building"));
		this.buttonSmoothen		= new GuiButton(4, 320, 184, 65, 20, I18n.func_135052_a("survbrush.radial.smoothening"));
		this.buttonRadiusMinus	= new GuiButton(5, 0, 0, 65, 20, I18n.func_135052_a("survbrush.radial.radiusmin"));
		this.buttonRadiusPlus	= new GuiButton(6, 0, 0, 65, 20, I18n.func_135052_a("survbrush.radial.radiusplus"));
		this.buttonUndo			= new GuiButton(7, 0, 0, 65, 20, I18n.func_135052_a("survbrush.radial.undo"));
		this.buttonNaturalize		= new GuiButton(8, 0, 0, 65, 20, I18n.func_135052_a("survbrush.radial.naturalize"));
		this.buttonLowerRaiser	= new GuiButton(9, 0, 0, 65, 20, I18n.func_135052_a("survbrush.radial.leveling"));
		this.buttonShape			= new GuiButton(10,0, 0, 65, 20, I18n.func_135052_a("survbrush.radial.shape"));

		this.radiusScr			= new GuiTextField(14, this.field_146289_q, 0, 0, 60, 20);

		// Rotation runs 0 to 359 and starts at 90, corners run 3 to 30 and start at 3, and
		// thickness runs 1 to 6 and starts at 3.
		this.shapeRotation		= new GuiSlider(13, this.centreX-15, this.centreY-25,120,20,I18n.func_135052_a("survbrush.rotationSlider"),"",0.0F,359.0F,90.0F,false,true);
		this.shapeCorners			= new GuiSlider(11, this.centreX , this.centreY-25,60 , 20,I18n.func_135052_a("survbrush.cornerSlider"),"",3.0F,30.0F,3.0F,false,true);
		this.shapeThickness		= new GuiSlider(12, this.centreX+15, this.centreY-25,60 , 20,I18n.func_135052_a("survbrush.thicknessSlider"),"",1.0F,6.0F,3.0F,false,true);

		// Insertion order fixes each button's angle: build at 0, filled at 36, hollow at 72, and
		// so on in steps of 36 up to naturalize at 324.
		this.field_146292_n.add(this.buttonBuild);
		this.field_146292_n.add(this.buttonFilled);
		this.field_146292_n.add(this.buttonHollow);
		this.field_146292_n.add(this.buttonSmoothen);
		this.field_146292_n.add(this.buttonRadiusMinus);
		this.field_146292_n.add(this.buttonRadiusPlus);
		this.field_146292_n.add(this.buttonUndo);
		this.field_146292_n.add(this.buttonLowerRaiser);
		this.field_146292_n.add(this.buttonShape);
		this.field_146292_n.add(this.buttonNaturalize);

		this.angles = new float[this.field_146292_n.size()];

		for(int i=0 ; i<this.field_146292_n.size(); i++)
		{
			// 360 divided by the count is integer division. Ten buttons give an exact 36, but a
			// count that does not divide 360 would leave a wider gap before angle 0.
			this.angles[i] = i*(360/field_146292_n.size());
		}

		this.shapeCorners.field_146125_m=false;
		this.shapeThickness.field_146125_m=false;
		this.shapeRotation.field_146125_m=false;

		// Read before a null tag is replaced, so a missing tag gives radius 0.
		this.radius=this.brushTags==null ? 0 : brushTags.func_74762_e("radius");

		this.radiusScr.func_146185_a(true);
		this.radiusScr.func_146184_c(true);
		this.radiusScr.func_146189_e(true);

		// The sliders must be added after the angle array is sized and must keep ids 11 to 13.
		// Their list indices 10 to 12 lie past the end of angles, and only the id test keeps them
		// off the circle.
		this.field_146292_n.add(shapeCorners);
		this.field_146292_n.add(shapeThickness);
		this.field_146292_n.add(shapeRotation);

		if(this.brushTags==null)
		{
			this.brushTags=new NBTTagCompound();
			this.brushTags.func_74778_a("mode", "build");
		}

		this.enabledMode=this.brushTags.func_74779_i("mode");

		// The disabled button marks the active mode. In shape mode the sliders are shown instead
		// and are loaded from the tag, with updateSlider run after each setValue.
		if(enabledMode.equals("build"))
		{
			buttonBuild.field_146124_l=false;
		}else if(this.enabledMode.equals("naturalize"))
		{
			buttonNaturalize.field_146124_l=false;
		}else if(this.enabledMode.equals("smoothen"))
		{
			buttonSmoothen.field_146124_l=false;
		}else if(this.enabledMode.equals("leveling"))
		{
			buttonLowerRaiser.field_146124_l=false;
		}else if(this.enabledMode.equals("shape"))
		{
			shapeThickness.field_146125_m=true;
			shapeCorners.field_146125_m=true;
			shapeRotation.field_146125_m=true;
			shapeThickness.setValue(brushTags.func_74762_e("shapeThickness"));
			shapeCorners.setValue(brushTags.func_74762_e("shapeCorners"));
			shapeRotation.setValue(brushTags.func_74762_e("shapeRotation"));
			shapeThickness.updateSlider();
			shapeCorners.updateSlider();
			shapeRotation.updateSlider();
		}

		// A missing hollow key reads as false, so a fresh tag starts with filled selected.
		if(this.brushTags.func_74767_n("hollow"))
		{
			buttonHollow.field_146124_l=false;
		}else
		{
			buttonFilled.field_146124_l=false;
		}

		// Finds the centre and places the buttons before the first frame is drawn.
		this.func_73876_c();
	}

	@Override
	public void func_73876_c (){
		this.func_193975_a(false);
		// scale is built once in the init method, so the centre changes only when init runs again.
		this.centreX=this.scale.func_78326_a()/2;
		this.centreY=this.scale.func_78328_b()/2;
		this.updateButtonPositions();
	}
	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks){
		super.func_73863_a(mouseX, mouseY, partialTicks);
		// The text is rebuilt each frame from the localized prefix and the local radius. The field
		// sits 30 pixels left of centre, which is half its width of 60, and 50 pixels above.
		this.radiusScr.func_146180_a(I18n.func_135052_a("survbrush.tooltip.radius")+radius);
		this.radiusScr.field_146209_f=this.centreX-30;
		this.radiusScr.field_146210_g=this.centreY-50;
		this.radiusScr.func_146194_f();
	}
	@Override
	protected void func_146284_a (GuiButton button) throws IOException
	{
		if(button==this.buttonUndo)
		{
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(2));
		}

		// Pressing a mode button other than shape hides the sliders. Shape, the sliders, radius,
		// undo and the fill buttons leave them as they are.
		if(!(
			button==buttonShape |
			button==shapeThickness |
			button==shapeCorners |
			button==shapeRotation |
			button==buttonRadiusPlus |
			button==buttonRadiusMinus |
			button==buttonUndo |
			button==buttonHollow |
			button==buttonFilled
		))
		{
			this.shapeThickness.field_146125_m=false;
			this.shapeCorners.field_146125_m=false;
			this.shapeRotation.field_146125_m=false;
		}

		// The packet is sent even when the local limit blocks the change. The cap is
		// Config.maxRadius and the floor is 1, so a radius that starts at 0 stays 0 when
		// decreased.
		if(button==this.buttonRadiusPlus)
		{
			if(this.radius<Config.maxRadius)
			{
				this.radius++;
			}
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(3));
		}else if(button==this.buttonRadiusMinus)
		{
			if(this.radius>=2)
			{
				this.radius--;
			}
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(4));
		}

		// Hollow and filled exclude each other: the chosen one is disabled and the other is
		// enabled.
		if(button==this.buttonHollow)
		{
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(5));
			this.buttonFilled.field_146124_l=true;
			this.buttonHollow.field_146124_l=false;
		}else if(button==this.buttonFilled)
		{
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(6));
			this.buttonHollow.field_146124_l=true;
			this.buttonFilled.field_146124_l=false;
		}

		// Mode buttons send codes 7 to 10; each one disables itself and enables the other four
		// mode buttons.
		if(button==this.buttonBuild)
		{
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(7));
			this.buttonSmoothen.field_146124_l=true;
			this.buttonBuild.field_146124_l=false;
			this.buttonNaturalize.field_146124_l=true;
			this.buttonLowerRaiser.field_146124_l=true;
			this.buttonShape.field_146124_l=true;
		}else if(button==this.buttonSmoothen)
		{
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(8));
			this.buttonSmoothen.field_146124_l=false;
			this.buttonBuild.field_146124_l=true;
			this.buttonNaturalize.field_146124_l=true;
			this.buttonLowerRaiser.field_146124_l=true;
			this.buttonShape.field_146124_l=true;
		}else if(button==this.buttonNaturalize)
		{
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(9));
			this.buttonSmoothen.field_146124_l=true;
			this.buttonBuild.field_146124_l=true;
			this.buttonNaturalize.field_146124_l=false;
			this.buttonLowerRaiser.field_146124_l=true;
			this.buttonShape.field_146124_l=true;
		}else if(button==this.buttonLowerRaiser)
		{
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(10));
			this.buttonSmoothen.field_146124_l=true;
			this.buttonBuild.field_146124_l=true;
			this.buttonNaturalize.field_146124_l=true;
			this.buttonLowerRaiser.field_146124_l=false;
			this.buttonShape.field_146124_l=true;
		}else if (button==this.buttonShape)
		{
			// Sends -1 with the current corner, thickness and rotation values as whole numbers.
			// Clicking a slider sends nothing, so slider changes reach the server only when shape
			// is pressed again, which is why shape stays enabled.
			SurvBrushPacketHandler.nWrp.sendToServer(new PacketInt(-1,this.shapeCorners.getValueInt(),this.shapeThickness.getValueInt(),this.shapeRotation.getValueInt()));
			this.buttonSmoothen.field_146124_l=true;
			this.buttonBuild.field_146124_l=true;
			this.buttonNaturalize.field_146124_l=true;
			this.buttonLowerRaiser.field_146124_l=true;
			this.buttonShape.field_146124_l=true;
			this.shapeCorners.field_146125_m=true;
			this.shapeThickness.field_146125_m=true;
			this.shapeRotation.field_146125_m=true;
		}
	}

	@Override
	public boolean func_73868_f ()
	{
		// Returning false lets the game keep running while the menu is open.
		return false;
	}
}
