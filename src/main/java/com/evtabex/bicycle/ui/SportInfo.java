/*
 * Maps a role number from 0 to 9 to a type id, a label string and the shared cycling icon, for the
 * role lists built by GoalRoleListAdapter. Numbers outside that range match no case and leave all
 * fields at 0.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;

public final class SportInfo
{
	public SportInfo(int role)
	{
		switch (role)
		{
			case 1:
				setValues(1, R.string.strGoalType_CarpoolCar);
				break;
			case 2:
				setValues(2, R.string.strGoalType_CarpoolPersion);
				break;
			case 3:
				setValues(3, R.string.strGoalType_LearnDriveCoach);
				break;
			case 4:
				setValues(4, R.string.strGoalType_LearnDriveStudent);
				break;
			case 5:
				setValues(5, R.string.strGoalRoleBrandShop);
				break;
			case 6:
				setValues(6, R.string.strGoalRoleClub);
				break;
			case 7:
				setValues(7, R.string.strGoalRoleInterestGroup);
				break;
			case 8:
				setValues(8, R.string.strGoalRoleHotel);
				break;
			case 9:
				setValues(9, R.string.strGoalRoleCamping);
				break;
			case 0:
			    setValues(0, R.string.strGoalRole_Other);
			    break;
		}
	}

	int typeId;
	int iconResource;
	int labelResource;
	
	
	private void setValues(int role, int labelResource)
	{
		this.typeId = role;
		this.iconResource = R.drawable.sport_cycling_transportation;
		this.labelResource = labelResource;
	}


	// 教练或学员
	public static boolean isLearnType(int goalType)
	{
		// True only for goal types 3 and 4, the two types for which GoalRoleListAdapter builds
		// role rows.
		return goalType == 3 || goalType == 4;
	}
}
