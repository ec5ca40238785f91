/*
 * Scrolls the activity's scroll view to the top; GameSelectLayoutListener posts it, so it runs
 * after the current layout pass.
 */
package cn.fendedex.assistant.activity.game;

	class GameSelectScrollResetRunnable implements Runnable {
		
		//parent
		final GameSelectLayoutListener parent;
		
		GameSelectScrollResetRunnable(GameSelectLayoutListener parent) {
			this.parent = parent;
		}

		@Override
		public void run() {
			parent.activity.scrollView.scrollTo(0, 0);
		}
	}
