/*
 * Exchanges interval programs with the server through an IntervalIQ packet. A pull asks for the
 * list and replaces each returned program in the local database; a push sends the given programs
 * and then stores them locally. When the session is not online the packet goes through HttpUtil;
 * otherwise it goes over the session's XMPP connection and the reply is matched by packet id. Both
 * methods report success only when a non-error reply arrives.
 */
package com.evtabex.bicycle.interval;

import android.content.Context;

import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.protocol.iq.IntervalIQ;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.utils.HttpUtil;

import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

/**
 * Class that handles synchronization of interval programs on the server
 */
public final class IntervalSync
{
	//fields
	private Context context = null;
	
	//ctor
	public IntervalSync(Context context)
	{
		this.context = context;
	}
	
	//public pull method
	public static boolean pullPrograms(WorkoutDatabase db)
	{
		boolean ret = false;
		
		try
		{
			IntervalIQ iq = new IntervalIQ();
			iq.setType(IQ.Type.GET);
			iq.setOp("list");
			
			IntervalIQ iqResponse = null;
	        
	        if ( !Session.getInstance().isOnline() )
	        {
	        	iqResponse = (IntervalIQ) HttpUtil.sendPacket(iq);
	        }
	        else 
	        {
	        	// The collector is created before sending so a quick reply is already captured,
	        	// and it is cancelled in finally even when sending or waiting throws.
	        	PacketCollector collector = Session.getInstance().getConnection().createPacketCollector(new PacketIDFilter(iq.getPacketID()));	            
	        	try
	        	{
					Session.getInstance().getConnection().sendPacket(iq);
	    			// nextResult returns null once the default reply timeout passes, which leaves
	    			// ret false.
	    			iqResponse = (IntervalIQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
	        	}
	        	finally
	        	{
	    			collector.cancel();
	        	}
	        }
	            
	        if (iqResponse != null)
			{
				if ( iqResponse.getType() != IQ.Type.ERROR )
				{
					for (IntervalProgram program : (List<IntervalProgram>) iqResponse.items)
					{
						// Deleting by randomId before inserting keeps a single local row per
						// program. Repeats and position are reset to 1 on each program.
						db.deleteIntervalProgram(program.randomId);						
						program.repeats = 1;
						program.position = 1;
						db.insertProgram(program);
					}					
					ret = true;
				}					
				else
				{
					String str = "Response Error from the server. Error:" + iqResponse.getError();
				}
				
			}
		}
		catch (Exception ex){}
		
		// Any exception, including a failed cast of an unexpected reply, ends in false.
		return ret;
	}
	
	//public push method
	public static boolean pushPrograms(List list, WorkoutDatabase db)
	{
		boolean ret = false;		
		
		try
		{
			IntervalIQ iq = new IntervalIQ();
			iq.setType(IQ.Type.SET);
			iq.setOp("save");
			iq.items = list;
			
			IntervalIQ iqResponse = null;
	        
	        if ( !Session.getInstance().isOnline() )
	        {
	        	iqResponse = (IntervalIQ) HttpUtil.sendPacket(iq);
	        }
	        else //send via xmpp
	        {
	        	PacketCollector collector = Session.getInstance().getConnection().createPacketCollector(new PacketIDFilter(iq.getPacketID()));	            
	        	try
	        	{
					Session.getInstance().getConnection().sendPacket(iq);
	    			iqResponse = (IntervalIQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
	        	}
	        	finally
	        	{
	    			collector.cancel();
	        	}
	        }
	            
	        if (iqResponse != null)
			{
				if ( iqResponse.getType() != IQ.Type.ERROR )
				{
					// Local copies are written only after the server accepted the save, and they
					// come from the caller's list, not from the reply.
					for (Object ob : list)
					{
						IntervalProgram program = (IntervalProgram)(ob);
						
						program.repeats = 1;
						program.position = 1;
						db.insertProgram(program);
					}
					
					ret = true;
				}					
				else
				{
					String str = "Response Error from the server. Error:" + iqResponse.getError();
				}
				
			}
		}
		catch (Exception ex){}
		
		return ret;
	}	
}
