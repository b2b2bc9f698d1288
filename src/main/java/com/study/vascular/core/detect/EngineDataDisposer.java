/*
 * Aligns three sensor streams and merges them into RawData records on a worker thread of its own.
 * Each item passed to onProgress is queued by its type (0, 1 or 2). When the map of queues is
 * empty, the next item creates the three queues and starts the worker. The worker drops head items
 * until the ECG and ACC heads are within 50 of each other, then until the ECG and PPG heads are
 * within 10. After that it takes one item from each queue per record and passes the record to the
 * listener. onComplete, or an alignment that gives up, ends the worker, and the worker's exit
 * empties the map so the next item starts a new session with alignment reset.
 */
package com.study.vascular.core.detect;

import com.study.common.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

final class EngineDataDisposer implements ProgressCallback<SensorItem> {

  // 原始数据队列
  private int[] queueWorkers;
  /**
   * Keyed by data type; startQueues treats an empty map as "no session running".
   */
  private ConcurrentHashMap<Integer, BlockingDeque<SensorItem>> messageQueue;
  private ResultCallback listener;
  // 数据对齐情况
  private boolean ecgAccAligned = false;
  /**
   * Set by the worker once its matching step succeeds, so alignment runs only before the first
   * record of a session; startQueues resets both flags.
   */
  private boolean ppgEcgAligned = false;
  // 当前消费线程
  private Thread workThread;
  // 使用 volatile 保证线程间可见性  安全的停止标志位（Flag）
  private volatile boolean stopped = false;

  EngineDataDisposer(ResultCallback<RawData> listener) {
    this.listener = listener;
    // 数据类型：0 ecg，1 ppg，2 acc
    queueWorkers = new int[]{0, 1, 2};
    messageQueue = new ConcurrentHashMap<>(queueWorkers.length);
  }

  @Override
  public void onProgress(SensorItem result) {
    // Queues and worker are created only when the map is empty, so later calls in the same session
    // return at once.
    startQueues();
    BlockingDeque<SensorItem> queue = messageQueue.get(result.getType());
    if (queue == null) {
      // 处理线程刚结束并清空了队列，重新创建
      startQueues();
      queue = messageQueue.get(result.getType());
    }
    // 添加一条消息
    queue.addLast(result);
  }

  private void startQueues() {
    // 已经开始处理
    if (!messageQueue.isEmpty()) {
      return;
    }
    // Resetting stopped lets a new worker run after an earlier onComplete had set it.
    stopped = false;
    // 重置对齐情况
    ecgAccAligned = false;
    ppgEcgAligned = false;
    // 创建消息队列
    for (int type : queueWorkers) {
      messageQueue.put(type, new LinkedBlockingDeque<>());
      LogUtils.i("EngineDataDisposer", "创建队列 " + type);
    }

    // 开始调度
    startThread();
  }

  private void startThread() {
    workThread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // During this 100 ms pause onProgress keeps filling the queues before the first
          // alignment attempt.
          Thread.sleep(100);
          processLoop();
        } catch (InterruptedException e) {
          LogUtils.e("EngineDataDisposer", "disposing data interrupted:" + e.getMessage());
          // 要是不是正常停止，就得给个错误回调
          if (!stopped) {
            stopped = true;
            notifyError(2004);
          }
        } finally {
          // Clearing the map ends the session: queued items are no longer reachable, and the next
          // onProgress builds new queues and a new worker.
          messageQueue.clear();
        }
        LogUtils.i("EngineDataDisposer", "线程结束");
      }
    });
    workThread.start();
  }

  private void processLoop() throws InterruptedException {
    // ECG-ACC must be aligned first, because matchPpgEcg removes ACC heads together with ECG heads
    // to keep that pairing.
    while (!stopped) {
      // 数据对齐操作
      if (!ecgAccAligned) {
        matchEcgAcc();
      }
      if (!ppgEcgAligned) {
        matchPpgEcg();
      }
      // 合并数据
      RawData data = collectData();
      deliver(data);
    }
  }

  private void deliver(RawData data) {
    LogUtils.i("EngineDataDisposer", "一次处理完成");
    if (listener != null) {
      listener.onResult(data);
    } else {
      LogUtils.i("EngineDataDisposer", "无监听或已结束");
    }
  }


  /**
   * Blocks on each queue in the fixed order ECG, PPG, ACC, so every record needs one item of each
   * type. If one type stops arriving, the worker waits in takeFirst until onComplete interrupts
   * it.
   */
  private RawData collectData() throws InterruptedException {
    RawData data = new RawData();
    SensorItem item;
    BlockingDeque<SensorItem> que;
    long ts;
    for (int type : queueWorkers) {
      // 按顺序从各队列取一条数据
      que = messageQueue.get(type);
      LogUtils.i("EngineDataDisposer", "开拿 " + type);
      item = que.takeFirst();
      LogUtils.i("EngineDataDisposer", "拿到");

      ts = item.getTimestamp();
      switch (type) {
        case 0:
          data.ecgData = toList(item.getValues());
          data.ecgTimeStamp = ts;
          break;
        case 1:
          data.ppgData = toList(item.getValues());
          data.ppgTimeStamp = ts;
          break;
        case 2:
          data.accData = toSignedList(item.getValues());
          data.accTimeStamp = ts;
          break;
      }
    }
    return data;
  }

  /**
   * 主要用于acc数据，大于 32768 的值转换为有符号整数。
   */
  private List<Integer> toSignedList(float[] data) {
    // Values above 32768 wrap to negatives by subtracting 65536, e.g. 65535 becomes -1 and 40000
    // becomes -25536; other values are only cast.
    int bound = 32768;
    int range = 65536;

    int rv;
    List<Integer> datas = new ArrayList<>(data.length);
    for (float v : data) {
      rv = bound < v ? (int) (v - range) : (int) v;
      datas.add(rv);
    }
    return datas;
  }

  private static List<Integer> toList(float[] data) {
    List<Integer> datas = new ArrayList<>(data.length);
    for (float v : data) {
      // The cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
      datas.add((int) v);
    }
    return datas;
  }

  /**
   * 外层采用等待重试策略，所以内层不用再去等待出现新的数据，而是直接返回结果。 如果两个队列数据相差过大时，就会一直反复删除队头的数据。
   */

  private void matchEcgAcc() throws InterruptedException {
    LogUtils.i("EngineDataDisposer", "matchEcgAcc");
    int[] types = {0, 2};
    BlockingDeque<SensorItem> ecgQueue = messageQueue.get(types[0]);
    BlockingDeque<SensorItem> accQueue = messageQueue.get(types[1]);
    int count = 0;
    // 50ms 内都可以视作同时发生
    long limit = 50;
    // Each failure waits 200 ms while onProgress adds items. The 51st failure (after about 10 s of
    // waits) throws, and the worker reports it because stopped is still false.
    while (!alignEcgAcc(ecgQueue, accQueue, limit)) {
      if (++count > 50) {
        throw new InterruptedException("尝试了100次，宣布失败");
      }
      // 等待已收到的队列继续收取数据
      LogUtils.i("EngineDataDisposer", "ecg acc对齐失败，稍后重试");
      Thread.sleep(200);
    }
    setEcgAccAligned(true);
    LogUtils.i("EngineDataDisposer", "acc ecg成功对齐");
  }

  public void setEcgAccAligned(boolean aligned) {
    ecgAccAligned = aligned;
  }

  /**
   * Returns false at once if either queue is empty. Otherwise it drops one head per pass and keeps
   * the rest, so the next retry resumes from the same point.
   */
  private boolean alignEcgAcc(BlockingDeque<SensorItem> ecg, BlockingDeque<SensorItem> acc,
      long limit) {
    // 比较队头数据的时间戳
    long ets, ats, m;
    LogUtils.i("EngineDataDisposer", "当前数据量：" + ecg.size() + " -- " + acc.size());
    if (ecg.isEmpty() || acc.isEmpty()) {
      return false;
    }
    int i = 0;
    BlockingDeque<SensorItem> deQ;
    // ts 值很大，用long
    while (true) {
      ets = ecg.peekFirst().getTimestamp();
      ats = acc.peekFirst().getTimestamp();
      // Example: ECG heads 1000 and 1080 against ACC head 1120 give a gap of 120, so ECG 1000 is
      // dropped; then 1080 against 1120 gives 40, which is within 50, so alignment succeeds.
      m = Math.abs(ets - ats);
      // 误差在一定范围内，就停止
      if (m <= limit) {
        LogUtils.i("EngineDataDisposer", "在第" + i + "个位置找到对齐数据 " + ets + " === " + ats);
        return true;
      }
      if (m > 30 * 1000) {
        LogUtils.w("EngineDataDisposer", "误差太大，时间戳异常");
        // 时间戳异常时，删除较大或非正的ecg数据，否则删除acc数据
        if (ets > ats || ets <= 0) {
          deQ = ecg;
        } else {
          deQ = acc;
        }
      } else {
        // 删除时间戳较小的一方
        if (ets <= ats) {
          deQ = ecg;
        } else {
          deQ = acc;
        }
      }
      deQ.removeFirst();

      i++;

      // 任一队列没有数据了，未对齐，退出
      if (!(hasData(deQ == ecg ? acc : ecg) && hasData(deQ))) {
        break;
      }
    }
    return false;
  }

  private void matchPpgEcg() throws InterruptedException {
    LogUtils.i("EngineDataDisposer", "matchPpgEcg");
    int[] types = {0, 1};
    BlockingDeque<SensorItem> ecgQueue = messageQueue.get(types[0]);
    BlockingDeque<SensorItem> ppgQueue = messageQueue.get(types[1]);
    // Uses the tighter limit of 10, with the same 200 ms wait and 51-failure limit as matchEcgAcc.
    long limit = 10;
    int count = 0;
    while (!alignPpgEcg(ecgQueue, ppgQueue, limit)) {
      if (++count > 50) {
        throw new InterruptedException("尝试了100次仍对不齐，宣布失败");
      }
      LogUtils.i("EngineDataDisposer", "ecg ppg对齐失败，稍后重试");
      Thread.sleep(200);
    }
    setPpgEcgAligned(true);
    LogUtils.i("EngineDataDisposer", "ecg ppg成功对齐");
  }

  public void setPpgEcgAligned(boolean aligned) {
    ppgEcgAligned = aligned;
  }

  /**
   * 删除ecg数据时同时删除一条acc数据，保持ecg acc已有的对齐 * return : 对齐成功
   */
  private boolean alignPpgEcg(BlockingDeque<SensorItem> ecg, BlockingDeque<SensorItem> ppg,
      long limit) {
    // 比较队头数据的时间戳
    long ets, pts, m;
    LogUtils.i("EngineDataDisposer", "当前数据量：" + ecg.size() + " -- " + ppg.size());
    if (ecg.isEmpty() || ppg.isEmpty()) {
      return false;
    }
    int i = 0;
    BlockingDeque<SensorItem> accQ, deQ, otherQ;
    while (true) {
      ets = ecg.peekFirst().getTimestamp();
      pts = ppg.peekFirst().getTimestamp();
      // Example: ECG 1000 against PPG 1015 gives a gap of 15, which exceeds 10, so ECG 1000 and
      // the current ACC head are both removed; if the next ECG is 1010, the gap is 5 and the pass
      // succeeds.
      m = Math.abs(ets - pts);
      // 误差在一定范围内，就停止
      if (m <= limit) {
        LogUtils.i("EngineDataDisposer", "在第" + i + "个位置找到对齐数据 " + ets + " === " + pts);
        return true;
      }
      if (m > 30 * 1000) {
        LogUtils.w("EngineDataDisposer", "误差太大，时间戳异常");
        // 时间戳异常时，删除较大或非正的ecg数据，否则删除ppg数据
        if (ets > pts || ets <= 0) {
          deQ = ecg;
        } else {
          deQ = ppg;
        }
      } else {
        // 删除时间戳较小的一方
        if (ets <= pts) {
          deQ = ecg;
        } else {
          deQ = ppg;
        }
      }

      LogUtils.i("EngineDataDisposer", "删除的：" + deQ.peekFirst().getTimestamp());
      // acc 暂无数据时不删除ecg，稍后重试
      if (deQ == ecg && !hasData(messageQueue.get(2))) {
        break;
      }
      deQ.removeFirst();
      // ECG and ACC heads are removed in pairs to keep the offset found by matchEcgAcc; PPG heads
      // are dropped alone.
      if (deQ == ecg) {
        accQ = messageQueue.get(2);
        if (!hasData(accQ)) {
          break;
        }
        // acc 与 ecg 一起删除
        LogUtils.i("EngineDataDisposer", "一起删除的：" + accQ.removeFirst().getTimestamp());
        otherQ = ppg;
      } else {
        otherQ = ecg;
      }
      i++;

      // 任一队列没有数据了，未对齐，退出
      if (!(hasData(otherQ) && hasData(deQ))) {
        break;
      }
    }
    return false;
  }

  private boolean hasData(BlockingDeque deque) {
    return deque.peekFirst() != null;
  }

  private void notifyError(int code) {
    if (listener != null) {
      listener.onError(code);
    }
  }

  /* 	 停止处理线程 */
  @Override
  public void onComplete() {
    // Because stopped is set before the interrupt, the worker's catch block skips the error
    // callback, and processLoop exits even if the thread is not blocked at that moment.
    stopped = true;
    if (workThread != null) {
      workThread.interrupt();
    }
  }
}
