/*
 * Maps a goal type number to a type id, a label string and an icon, with every type sharing one
 * cycling icon. Numbers outside 0 to 11 match no case and leave all three fields at 0.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;

public final class GoalTypeInfo
{
	public GoalTypeInfo(int type)
	{
		switch (type)
		{
		case 1:
			setValues(1, R.string.strGoalType_Cycling);
			break;
		case 2:
			setValues(2, R.string.strGoalType_Driving);
			break;
		case 3:
			setValues(3, R.string.strGoalType_Carpool);
			break;
		case 4:
			setValues(4, R.string.strGoalType_LearnDrive);
			break;
		case 5:
			setValues(5, R.string.strGoalType_Share);
			break;
		case 6:
			setValues(6, R.string.strGoalType_Activity);
			break;
		case 7:
			setValues(7, R.string.strGoalType_Sponsored);
			break;
		case 8:
			setValues(8, R.string.strGoalType_PrepareSell);
			break;
			
			//sell =9 
		case 9:
			setValues(9, R.string.strGoalType_Sell);  
			break;
		// Types 10 and 11 keep their own labels but report typeId 9, the same as type 9.
		case 10:
			setValues(9, R.string.strGoalType_Exchange);  
			break;
		case 11:
			setValues(9, R.string.strGoalType_Fund);  
			break;
			
			
		case 0:
			setValues(0, R.string.strGoalType_Other);
			break;
		}
	}

	int typeId;
	int iconResource;
	int labelResource;
	
	
	private void setValues(int type, int labelResource)
	{
		this.typeId = type;
		this.iconResource = R.drawable.sport_cycling_transportation;
		this.labelResource = labelResource;
	}
	
	/**
	 * Builds a throwaway instance just to read the label, so an unknown type returns 0.
	 */
	public static int getLabelResource(int goalType)
	{
		return new GoalTypeInfo(goalType).labelResource;
	}
}
