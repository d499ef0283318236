/*
 * Carries one user id for a message built with 0; the no-argument form leaves userId null until
 * setUserId runs.
 */
package pk.com.obbemex.messages;

public class FeedLoginMessage extends Message{
	 protected String userId;
	   public FeedLoginMessage(){
		   super(0);
	   }
	   public FeedLoginMessage(String userCode){
		   super(0);
		   setUserId(userCode);
	   }
	   public void setUserId(String userId){
		      this.userId = userId;
		   }

		   public String getUserId(){
		      return userId;
		   }

}
