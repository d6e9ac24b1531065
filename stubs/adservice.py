# Stand-in for the ad service behind HOST_URL (an ad server, not rebuilt here), on 127.0.0.1.
# Run: python3 stubs/adservice.py PORT ADS.json; a GET serves the files beside ADS.json.
import json, os, sys, urllib.parse
from http.server import HTTPServer, SimpleHTTPRequestHandler

port, ads_file = int(sys.argv[1]), sys.argv[2]
ads = json.load(open(ads_file))
os.chdir(os.path.dirname(os.path.abspath(ads_file)))
clicks = {}


class Handler(SimpleHTTPRequestHandler):
    def do_POST(self):
        form = dict(urllib.parse.parse_qsl(self.rfile.read(int(self.headers['Content-Length'])).decode()))
        if self.path.endswith('/getadinterstitial.php'):
            data = [ad for ad in ads if ad['package_name'] != form.get('packagename')]
            answer = {'success': 1, 'data': data} if data else {'success': 0}
        elif self.path.endswith('/updatecount.php'):
            clicked = form['clickedpackagename']
            clicks[clicked] = clicks.get(clicked, 0) + 1
            print(form['frompackagename'], clicked, form['adtype'], clicks[clicked], flush=True)
            answer = {'success': 1}
        else:
            return self.send_error(404)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(answer).encode())


HTTPServer(('127.0.0.1', port), Handler).serve_forever()
