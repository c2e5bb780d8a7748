/*
 * Background thread that moves ProgressPathView's three curve tips in turn: after a 1 s pause it
 * advances the first curve 130 steps up-right, the second 80 steps down-right and the third 130
 * steps up-right, each step taking at least 3 ms. Each phase ends by copying its tip into the next
 * curve's start, enabling that curve in visibleLines and toggling useBitmapOn, while bitmapX/Y
 * follow the moving tip. The thread starts in the constructor and calls postInvalidate after every
 * step, so chart.unit must be set before construction.
 */
package com.solrania.leamon.view;

class ChartAnimator implements Runnable {

	public ChartAnimator(ProgressPathView chart){
		this.chart = chart;
		this.stepCount = 0;
		this.phase = -1; // 初始阶段
		this.firstSteps = 130; // 第一条曲线需要的步数
		this.secondSteps = 80; // 第二条曲线需要的步数
		this.finished = false;
		// Each step moves a tenth of chart.unit on each axis, so a 130-step phase covers 13 units
		// across and 13 vertically.
		this.stepX = chart.unit * 0.1f;
		this.stepY = chart.unit * 0.1f;
		this.thread = new Thread(this); // 构造线程
		this.thread.start(); // 启动线程
	}
	private Thread thread ;
	// 需要执行动画的对象
	final ProgressPathView chart;
	// 动画的当前阶段
	private int phase; // phase为-1时为空
	// 此变量控制曲线的位置
	float stepX, stepY;
	// 此变量控制完成第一、第二条曲线的步数
	private int firstSteps; 
	private int secondSteps;
	// 此变量控制当前步数
	private int stepCount;
	// 此变量是动画的结束标志
	private boolean finished;
	
	

	public void run() {
		while (true) {
			try {
				Thread.sleep(3); // 每次循环睡眠3毫秒
				switch (this.phase) {
				case -1:
					// 空，此阶段只做延迟动作
					Thread.sleep(1000); // 1秒后再执行动画
					this.phase = 0; // 第1阶段
					break;
				case 0: // 第1阶段，绘制第1条曲线
					// 增加坐标，使线条动起来
					chart.tipX += stepX; 
					chart.tipY -= stepY;
					// 保存坐标，使各线条不消失
					chart.bitmapX = chart.tipX; 
					chart.bitmapY = chart.tipY;
					this.stepCount ++;
					// 达到firstSteps步，准备下一阶段
					if (this.stepCount >= firstSteps) {
						this.phase = 1; // 第2阶段
						// 设置第2段曲线的起点，即第1条曲线的终点
						chart.midX = chart.tipX; 
						chart.midY = chart.tipY;
						// 重置步数
						this.stepCount = 0;
						// 允许绘制第2条曲线
						chart.visibleLines[1] = true; 
						// 停止使用位图绘制
						chart.useBitmapOn = false;
					}
					break;
				case 1: // 第2阶段，绘制第2条曲线
					// 增加坐标，使线条继续动起来
					chart.midX += stepX;
					chart.midY += stepY;
					// 保存坐标，使曲线不消失
					chart.bitmapX = chart.midX;
					chart.bitmapY = chart.midY;
					this.stepCount ++;
					// 达到secondSteps步，准备下一阶段
					if (this.stepCount >= secondSteps) {
						this.phase = 2; // 第3阶段
						// 设置第3条曲线的起点，即第2条曲线的终点
						chart.endX = chart.midX; 
						chart.endY = chart.midY;
						// 重置步数
						this.stepCount = 0;
						// 允许绘制第3条曲线
						chart.visibleLines[2] = true; 
						// 重新使用位图绘制
						chart.useBitmapOn = true;
					}
					break;
				case 2: // 第3阶段，绘制第3条曲线
					// 增加坐标，使曲线动起来
					chart.endX += stepX;
					chart.endY -= stepY;
					// 保存坐标，使曲线不消失
					chart.bitmapX = chart.endX;
					chart.bitmapY = chart.endY;
					this.stepCount ++;
					// 达到firstSteps步，动画结束
					if (this.stepCount >= firstSteps) {
						// 重置步数
						this.stepCount = 0;
						// 动画结束
						this.finished = true;
					}
					break;
				default:
					break;
				}
				// 每次循环都重绘一次界面
				chart.postInvalidate();
				// 动画结束，退出动画线程
				if (this.finished) {
					break; 
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}// of run
}
